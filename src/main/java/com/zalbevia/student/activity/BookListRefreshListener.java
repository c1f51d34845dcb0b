/*
 * Reloads the list screen's books from the first page when the user pulls to refresh.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class BookListRefreshListener implements PullListView.OnRefreshListener {
    final BookListActivity activity;

    BookListRefreshListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh();
    }
}
