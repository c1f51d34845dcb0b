/*
 * Handles the answer to a first-page book request on the list screen. On either outcome it hides
 * the loading view and ends the pull-to-refresh state, and errors go to the shared client's
 * handler.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.BookListResponse;

/**
 * A first page: it replaces the books shown.
 */
class BookListBooksListener implements ResponseCallback<BookListResponse> {
    final BookListActivity activity;

    BookListBooksListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookListResponse result) {
        activity.hideLoadingView(activity.loadingView);
        activity.pullListView.onRefreshComplete();
        // Paging is opened again and the old books are cleared before the new page shows, so a
        // fresh first page can load more even after an earlier end.
        activity.pullListView.setNoMore(false);
        activity.bookAdapter.clear();
        activity.showResponse(result);
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoadingView(activity.loadingView);
        activity.pullListView.onRefreshComplete();
        activity.apiClient.handleError(exception, cause);
    }
}
