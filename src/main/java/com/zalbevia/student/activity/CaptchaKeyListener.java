package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the captcha asks for the SMS code when the button allows it.
 */
class CaptchaKeyListener implements View.OnKeyListener {
    final FastLoginActivity activity;

    CaptchaKeyListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (activity.smsButton.isClickable()) {
            activity.smsButton.performClick();
        }
        return true;
    }
}
