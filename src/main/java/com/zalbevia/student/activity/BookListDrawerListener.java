/*
 * Resets the filter drawer's selection to the tag's saved filter whenever the drawer closes.
 */
package com.zalbevia.student.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zalbevia.student.manager.BookManager;

/**
 * A drawer closed without confirming drops the changes: the confirmed filter shows again.
 */
class BookListDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final BookListActivity activity;
    final BookManager bookManager;

    BookListDrawerListener(BookListActivity activity, BookManager bookManager) {
        this.activity = activity;
        this.bookManager = bookManager;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // After a confirm, the selection was saved before the close, so this reads it back
        // unchanged. Any other close replaces unsaved ticks with the saved ones.
        activity.filterAdapter.setSelectedIds(bookManager.getFilter(activity.bookTag.id));
    }
}
