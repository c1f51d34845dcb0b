/*
 * Load-more handler for the exercise list. If no response has loaded yet, or the adapter already
 * holds totalCount items (20 of 20), it ends loading with a toast. With 20 of 25 it loads the next
 * page.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class ExerciseListLoadMoreListener implements PullListView.OnLoadMoreListener{
    final ExerciseListActivity activity;

    ExerciseListLoadMoreListener(ExerciseListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.response==null || activity.response.totalCount <= activity.adapter.getCount()) {
            activity.listView.setNoMore(true);
            activity.showToast("没有更多作品了");
            activity.listView.onLoadComplete();
        } else {
            activity.loadNextPage();
        }
    }
}
