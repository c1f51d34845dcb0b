/*
 * Opens BookListActivity for the tag at the tapped grid position.
 */
package com.zalbevia.student.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zalbevia.student.activity.BookListActivity;

/**
 * A tag of the grid opens the list of its books.
 */
class BookHomeTagClickListener implements AdapterView.OnItemClickListener {
    final BookHomeFragment fragment;

    BookHomeTagClickListener(BookHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into tagAdapter, so the grid's items must
        // match that adapter one to one.
        BookListActivity.launch(fragment.getActivity(), fragment.tagAdapter.getItem(position));
    }
}
