package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the phone and whether it is valid; the buttons follow.
 */
class PhoneTextWatcher implements TextWatcher {
    final FastLoginActivity activity;

    PhoneTextWatcher(FastLoginActivity activity) {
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
        activity.phoneText = s.toString();
        activity.phoneValid = activity.isValidPhone(activity.phoneText);
        updateButtons(activity);
    }

    /**
     * The SMS button works with a valid phone and a captcha, unless a countdown runs; login is
     * marked ready with a valid phone and an SMS code.
     */
    static void updateButtons(FastLoginActivity activity) {
        boolean smsEnabled = activity.phoneValid && activity.captchaValid && activity.countdownTimer == null;
        activity.smsButton.setSelected(smsEnabled);
        activity.smsButton.setClickable(smsEnabled);
        activity.submitEnabled = activity.phoneValid && activity.smsCodeValid;
        activity.loginButton.setSelected(activity.submitEnabled);
    }
}
