/*
 * Taps pass false to FirstLoginActivity.setGender, the value this female option uses.
 */
package com.zalbevia.student.activity;

import android.view.View;

class FemaleClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    FemaleClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGender(false);
    }
}
