/*
 * Handles a next page of filtered books exactly as its parent does.
 */
package com.zalbevia.student.activity;

class BookListMoreFilteredBooksListener extends BookListMoreBooksListener {

    BookListMoreFilteredBooksListener(BookListActivity activity) {
        super(activity);
    }
}
