/*
 * Ends a book download request on the book detail screen. The loading view is hidden first on both
 * paths, and then the outcome decides between recording the book and showing the retry page.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;
import com.zalbevia.student.response.BookDetailResponse;

/** Records the book, also when the server says the student has it (3005); else the retry page. */
class BookDownloadCallback implements ResponseCallback<BookDetailResponse> {
    final BookDetailActivity activity;

    BookDownloadCallback(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookDetailResponse result) {
        activity.hideLoading();
        activity.saveBookEntity();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        // A null exception also ends on the retry page, so only a server answer coded 3005 counts
        // as a success.
        if (exception != null && exception.code == 3005) {
            activity.saveBookEntity();
        } else {
            activity.showBlankPage(R.drawable.bg_nonenet, activity.retryListener);
        }
    }
}
