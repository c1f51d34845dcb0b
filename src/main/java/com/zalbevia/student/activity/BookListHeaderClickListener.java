/*
 * Opens the class popup of the list screen when the header is tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BookListHeaderClickListener implements View.OnClickListener {
    final BookListActivity activity;

    BookListHeaderClickListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showClassPopup();
    }
}
