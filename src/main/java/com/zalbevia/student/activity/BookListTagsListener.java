/*
 * Handles the sub-tags of the list screen's tag. On success it builds the filter drawer and
 * button, fills the filter with the tags and the saved selection, and then asks for the books.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.BookManager;
import com.zalbevia.student.response.BookTagResponse;

/**
 * With the sub-tags come the filter drawer and its button; then the books load, filtered as last
 * confirmed for the tag.
 */
class BookListTagsListener implements ResponseCallback<BookTagResponse> {
    final BookListActivity activity;

    BookListTagsListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BookTagResponse result) {
        activity.subTags = result.tags;
        activity.setupDrawer();
        activity.setupFilterButton();
        activity.filterAdapter.addAll(result.tags);
        // The saved filter is read by the current tag's id, the same key that the confirm and
        // drawer-close paths use.
        activity.filterAdapter.setSelectedIds(BookManager.getInstance(activity).getFilter(activity.bookTag.id));
        activity.refresh();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        // Without tags no books are requested, so the loading view and the refresh state must be
        // ended here.
        activity.hideLoadingView(activity.loadingView);
        activity.pullListView.onRefreshComplete();
        activity.apiClient.handleError(exception, cause);
    }
}
