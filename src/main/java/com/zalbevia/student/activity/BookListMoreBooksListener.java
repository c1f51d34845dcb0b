/*
 * Handles the answer to a next-page book request. Unlike the first-page handler, it neither clears
 * the adapter nor touches the loading view.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookListResponse;

/**
 * A next page: its books go after those shown.
 */
class BookListMoreBooksListener implements ResponseCallback<BookListResponse> {
    final BookListActivity activity;

    BookListMoreBooksListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookListResponse result) {
        // Books are shown before the load-more state ends, so the list already holds the new page
        // when loading stops.
        activity.showResponse(result);
        activity.pullListView.onLoadComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.pullListView.onLoadComplete();
        activity.apiClient.handleError(exception, cause);
    }
}
