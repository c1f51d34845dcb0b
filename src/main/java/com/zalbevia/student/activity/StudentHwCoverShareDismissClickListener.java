/*
 * A tap asks the activity to close its share dialog, the one the share listener opened; the
 * listener holds no other state.
 */
package com.zalbevia.student.activity;

import android.view.View;

class StudentHwCoverShareDismissClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverShareDismissClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissShareDialog();
    }
}
