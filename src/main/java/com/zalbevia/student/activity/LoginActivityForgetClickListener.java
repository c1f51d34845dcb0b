/*
 * Opens the register-or-reset screen in TYPE_RESET mode, leaving the login screen in place beneath
 * it.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginActivityForgetClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivityForgetClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegOrForgetPwdActivity.start(activity, RegOrForgetPwdActivity.TYPE_RESET);
    }
}
