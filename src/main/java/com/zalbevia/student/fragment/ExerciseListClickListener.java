/*
 * Click handler that opens the exercise list screen through ExerciseListActivity.start, using the
 * clicked view's context rather than the fragment's activity.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.student.activity.ExerciseListActivity;

class ExerciseListClickListener implements View.OnClickListener {

    final MyInfoFragment fragment;

    ExerciseListClickListener(MyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ExerciseListActivity.start(v.getContext());
    }
}
