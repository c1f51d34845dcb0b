package com.zalbevia.student.activity;

import android.view.View;

/**
 * A new password is set as a forgotten one is: by SMS code to the phone.
 */
class ChangePasswordClickListener implements View.OnClickListener {
    final AboutActivity activity;

    ChangePasswordClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegOrForgetPwdActivity.start(activity, RegOrForgetPwdActivity.TYPE_RESET);
    }
}
