package com.zalbevia.student.activity;

import android.view.View;

/**
 * Leaves the profile unset and opens the home.
 */
class SkipClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    SkipClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabActivity.start(activity);
        activity.finish();
    }
}
