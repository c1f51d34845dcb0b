/*
 * Handles a next page of default books exactly as its parent does.
 */
package com.zalbevia.student.activity;

class BookListMoreDefaultBooksListener extends BookListMoreBooksListener {

    BookListMoreDefaultBooksListener(BookListActivity activity) {
        super(activity);
    }
}
