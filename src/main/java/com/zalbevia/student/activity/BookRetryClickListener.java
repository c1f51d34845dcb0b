package com.zalbevia.student.activity;

import android.view.View;

/** The retry page of a failed book download asks for the book again. */
class BookRetryClickListener implements View.OnClickListener {
    final BookDetailActivity activity;

    BookRetryClickListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadBookForced();
    }
}
