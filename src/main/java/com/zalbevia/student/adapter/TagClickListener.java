/*
 * Opens BookListActivity for the tag given at construction, using the adapter's context to launch
 * it.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.activity.BookListActivity;
import com.zalbevia.student.response.vo.BookTag;

/**
 * A row's "all" opens the list of the tag's books.
 */
class TagClickListener implements View.OnClickListener {
    final BookTagAdapter adapter;
    final BookTag tag;

    TagClickListener(BookTagAdapter adapter, BookTag tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The tag is fixed when the listener is built, so each listener always opens the same tag.
        BookListActivity.launch(adapter.getContext(), tag);
    }
}
