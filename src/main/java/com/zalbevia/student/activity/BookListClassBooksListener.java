/*
 * Handles a class's first page of books exactly as its parent does.
 */
package com.zalbevia.student.activity;

class BookListClassBooksListener extends BookListBooksListener {

    BookListClassBooksListener(BookListActivity activity) {
        super(activity);
    }
}
