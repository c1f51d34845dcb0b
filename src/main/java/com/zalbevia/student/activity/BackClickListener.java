/*
 * Ends the reading screen by finishing the HorizontalReadActivity it was given when the view is
 * tapped.
 */
package com.zalbevia.student.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    BackClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
