/*
 * Handles a class's next page of books exactly as its parent does.
 */
package com.zalbevia.student.activity;

class BookListMoreClassBooksListener extends BookListMoreBooksListener {

    BookListMoreClassBooksListener(BookListActivity activity) {
        super(activity);
    }
}
