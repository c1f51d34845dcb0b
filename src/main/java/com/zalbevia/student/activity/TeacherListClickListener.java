/*
 * Opens the teacher list for this student homework from the completion screen on each tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

class TeacherListClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    TeacherListClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        TeacherListActivity.start(activity, activity.studentHomework);
    }
}
