/*
 * Asks for the check-in info again when the retry page is tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class CheckInRetryClickListener implements View.OnClickListener {
    final CheckInActivity activity;

    CheckInRetryClickListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCheckinInfo();
    }
}
