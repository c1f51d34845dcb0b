/*
 * Click handler that passes true to FirstLoginActivity.setGender and keeps no state of its own.
 */
package com.zalbevia.student.activity;

import android.view.View;

class MaleClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    MaleClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGender(true);
    }
}
