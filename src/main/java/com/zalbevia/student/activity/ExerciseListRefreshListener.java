/*
 * Pull-to-refresh handler that reloads the exercise list from its first page through
 * loadFirstPage.
 */
package com.zalbevia.student.activity;

import com.zalbevia.view.pulllistview.PullListView;

class ExerciseListRefreshListener implements PullListView.OnRefreshListener{
    final ExerciseListActivity activity;

    ExerciseListRefreshListener(ExerciseListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }
}
