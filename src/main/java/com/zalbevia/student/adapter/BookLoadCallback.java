/*
 * Handles the answer to a book detail request. On either outcome it first hides the activity's
 * loading dialog. On success it opens BookDetailActivity with the returned book, but only if
 * navigateToContent is set. On failure it hands the exception and cause to the activity's API
 * client.
 */
package com.zalbevia.student.adapter;

import android.content.Context;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.activity.BusActivity;
import com.zalbevia.student.activity.BookDetailActivity;
import com.zalbevia.student.response.BookDetailResponse;
import com.zalbevia.student.response.vo.Book;

/**
 * Opens the loaded book's screen, when asked to.
 */
class BookLoadCallback implements ResponseCallback<BookDetailResponse> {
    final BusActivity activity;
    final Context context;
    final boolean navigateToContent;

    /**
     * Delegates to the activity constructor with the BookTagAdapter's activity.
     */
    BookLoadCallback(BookTagAdapter adapter, Context context, Book book, boolean navigateToContent) {
        this(adapter.activity, context, book, navigateToContent);
    }

    BookLoadCallback(BusActivity activity, Context context, Book book, boolean navigateToContent) {
        this.activity = activity;
        this.context = context;
        this.navigateToContent = navigateToContent;
    }

    @Override
    public void onSuccess(BookDetailResponse result) {
        // Hidden before the navigate check, so the dialog also closes when navigateToContent is
        // false.
        activity.hideLoading();
        if (navigateToContent) {
            BookDetailActivity.start(context, result.book);
        }
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
