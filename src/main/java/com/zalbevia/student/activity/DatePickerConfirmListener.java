/*
 * Copies the three pickers into the activity's birthday, stores it as milliseconds for submission,
 * refreshes the shown info and closes the dialog.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Takes the picked date as the birthday (the month picker runs 1..12).
 */
class DatePickerConfirmListener implements View.OnClickListener {
    final FirstLoginActivity activity;
    final Dialog dialog;

    DatePickerConfirmListener(FirstLoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Calendar months count from zero, so picker month 3 is set as 2.
        activity.birthday.set(activity.yearPicker.getValue(), activity.monthPicker.getValue() - 1, activity.dayPicker.getValue());
        activity.delivery.birthday = activity.birthday.getTimeInMillis();
        activity.refreshInfo();
        dialog.dismiss();
    }
}
