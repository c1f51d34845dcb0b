package com.zalbevia.student.activity;

import android.view.View;

/**
 * Signs in for today; the server refuses a second sign-in the same day.
 */
class CheckInButtonClickListener implements View.OnClickListener {
    final CheckInActivity activity;

    CheckInButtonClickListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading(null);
        activity.apiClient.checkin(new CheckInInfoListener(activity));
    }
}
