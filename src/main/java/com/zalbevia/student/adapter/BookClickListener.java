package com.zalbevia.student.adapter;

import android.content.Context;
import android.view.View;

import com.zalbevia.student.response.vo.Book;

/**
 * A book's cover, whose tag is the book, loads the book and opens it.
 */
class BookClickListener implements View.OnClickListener {
    final BookTagAdapter adapter;
    final Context context;

    BookClickListener(BookTagAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        adapter.loadBookDetail((Book) v.getTag(), context, true);
    }
}
