package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

/**
 * Asks for the next page until all books of the list are shown.
 */
class BookListMoreListener implements PullListView.OnLoadMoreListener {
    final BookListActivity activity;

    BookListMoreListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.bookAdapter.getBookCount() >= activity.response.totalCount) {
            activity.pullListView.setNoMore(true);
            activity.pullListView.onLoadComplete();
        } else {
            activity.loadMore();
        }
    }
}
