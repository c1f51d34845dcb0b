/*
 * Adds nothing to BookRetryClickListener and behaves exactly as its parent for the book detail
 * screen.
 */
package com.zalbevia.student.activity;

class TopicBookRetryClickListener extends BookRetryClickListener {

    TopicBookRetryClickListener(BookDetailActivity activity) {
        super(activity);
    }
}
