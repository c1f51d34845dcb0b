/*
 * Opens the SMS code login screen; no finish call, so this login screen stays beneath it.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginActivityFastLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivityFastLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FastLoginActivity.start(activity);
    }
}
