/*
 * Clears the filter selection, then runs the confirm steps of its parent.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.manager.BookManager;

import java.util.ArrayList;

/**
 * Takes off every sub-tag and lists the tag's books unfiltered.
 */
class BookListFilterResetListener extends BookListFilterConfirmListener {

    BookListFilterResetListener(BookListActivity activity, BookManager bookManager) {
        super(activity, bookManager);
    }

    @Override
    public void onClick(View v) {
        // This must run before super.onClick, which saves the adapter's selection, so the empty
        // list is what gets stored for the tag.
        activity.filterAdapter.setSelectedIds(new ArrayList<Integer>());
        super.onClick(v);
    }
}
