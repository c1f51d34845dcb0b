/*
 * Opens the register-or-reset screen in TYPE_REGISTER mode, leaving the login screen in place
 * beneath it.
 */
package com.zalbevia.student.activity;

import android.view.View;

class LoginActivityRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginActivityRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegOrForgetPwdActivity.start(activity, RegOrForgetPwdActivity.TYPE_REGISTER);
    }
}
