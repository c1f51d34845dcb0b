/*
 * The header back button goes through confirmExit rather than closing the homework at once.
 */
package com.zalbevia.student.activity;

import android.view.View;

class HwBackClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwBackClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
