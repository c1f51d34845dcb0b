/*
 * Taps on the confirm view hand straight off to FirstLoginActivity.submit, which does all the
 * work.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final FirstLoginActivity activity;

    ConfirmClickListener(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
