/*
 * Copies the SMS code field into the activity after every edit and then refreshes the buttons.
 */
package com.zalbevia.student.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SmsTextWatcher implements TextWatcher {
    final FastLoginActivity activity;

    SmsTextWatcher(FastLoginActivity activity) {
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
        activity.smsText = s.toString();
        // Any non-empty text counts as valid, with no length or digit check. The button state is
        // then recomputed by the phone watcher's static helper.
        activity.smsCodeValid = s.length() > 0;
        PhoneTextWatcher.updateButtons(activity);
    }
}
