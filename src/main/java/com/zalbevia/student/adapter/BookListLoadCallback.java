/*
 * Same book-load handling as BookLoadCallback, built from a BookListAdapter by passing on that
 * adapter's activity.
 */
package com.zalbevia.student.adapter;

import android.content.Context;

import com.zalbevia.student.response.vo.Book;

class BookListLoadCallback extends BookLoadCallback {

    BookListLoadCallback(BookListAdapter adapter, Context context, Book book, boolean navigateToContent) {
        super(adapter.activity, context, book, navigateToContent);
    }
}
