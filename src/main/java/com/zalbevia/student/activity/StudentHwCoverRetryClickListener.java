/*
 * A tap calls the activity's loadHomework to request the homework again, as after a failed load.
 */
package com.zalbevia.student.activity;

import android.view.View;

class StudentHwCoverRetryClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverRetryClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadHomework();
    }
}
