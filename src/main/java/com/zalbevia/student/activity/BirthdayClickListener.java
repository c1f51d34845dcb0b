/*
 * Opens the birthday dialog of the first-login screen when the view it is set on is tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BirthdayClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    BirthdayClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayDialog();
    }
}
