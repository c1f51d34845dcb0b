/*
 * Stores the captcha field's text and whether it is non-empty on the fast-login screen, then runs
 * the shared button update.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CaptchaTextWatcher implements TextWatcher {
    final FastLoginActivity activity;

    CaptchaTextWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.captchaText = s.toString();
        // A single character is enough to count as valid, and an emptied field turns the flag
        // false again before the buttons update.
        activity.captchaValid = s.length() > 0;
        PhoneTextWatcher.updateButtons(activity);
    }
}
