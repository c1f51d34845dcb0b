/*
 * Closes the date picker dialog and nothing else, so the birthday and the info shown keep their
 * earlier values.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final FirstLoginActivity activity;
    final Dialog dialog;

    DatePickerCancelListener(FirstLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
