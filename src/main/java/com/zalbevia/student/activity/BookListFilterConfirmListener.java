package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.manager.BookManager;

/**
 * Keeps the selected sub-tags as the tag's filter, closes the drawer and lists the books again.
 */
class BookListFilterConfirmListener implements View.OnClickListener {
    final BookListActivity activity;
    final BookManager bookManager;

    BookListFilterConfirmListener(BookListActivity activity, BookManager bookManager) {
        this.activity = activity;
        this.bookManager = bookManager;
    }

    @Override
    public void onClick(View v) {
        bookManager.setFilter(activity.bookTag.id, activity.filterAdapter.getSelectedIds());
        activity.drawerLayout.closeDrawer(activity.filterContainer);
        activity.showLoadingView(activity.loadingView);
        activity.refresh();
    }
}
