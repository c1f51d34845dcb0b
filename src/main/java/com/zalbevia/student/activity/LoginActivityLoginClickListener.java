/*
 * The login button only forwards to LoginActivity.login, where the input checks and the request
 * are.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginActivityLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivityLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
