/*
 * Handles a forced book download exactly as its parent callback does.
 */
package com.zalbevia.student.activity;

class BookForceDownloadCallback extends BookDownloadCallback {

    BookForceDownloadCallback(BookDetailActivity activity) {
        super(activity);
    }
}
