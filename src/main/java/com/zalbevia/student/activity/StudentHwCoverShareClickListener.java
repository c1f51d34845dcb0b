/*
 * A tap asks the activity to show its share dialog; the dismiss listener is the counterpart that
 * closes it.
 */
package com.zalbevia.student.activity;

import android.view.View;

class StudentHwCoverShareClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverShareClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog();
    }
}
