package com.zalbevia.student.activity;

import android.view.View;

/**
 * A tap on the captcha picture loads a new one.
 */
class CaptchaImageClickListener implements View.OnClickListener {
    final FastLoginActivity activity;

    CaptchaImageClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCaptcha(activity.captchaImage);
    }
}
