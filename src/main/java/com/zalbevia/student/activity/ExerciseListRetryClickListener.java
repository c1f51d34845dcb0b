package com.zalbevia.student.activity;

import android.view.View;

/**
 * A tap on the blank page of "my works" loads the first page again.
 */
class ExerciseListRetryClickListener implements View.OnClickListener {
    final ExerciseListActivity activity;

    ExerciseListRetryClickListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.showLoadingView(activity.loadingView);
        activity.loadFirstPage();
    }
}
