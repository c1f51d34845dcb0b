package com.zalbevia.student.activity;

import android.widget.PopupWindow;

/**
 * A closed popup is let go; showClassPopup builds a new one.
 */
class BookListPopupDismissListener implements PopupWindow.OnDismissListener {
    final BookListActivity activity;

    BookListPopupDismissListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.classPopup = null;
    }
}
