/*
 * Makes Enter in the SMS code field act as a tap on the login button.
 */
package com.zalbevia.student.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter on the SMS code logs in.
 */
class SmsKeyListener implements View.OnKeyListener {
    final FastLoginActivity activity;

    SmsKeyListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled, so one press fires one login. Other keys and the
        // key-up return false and fall through to default handling.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        activity.loginButton.performClick();
        return true;
    }
}
