package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens the mode the book links this one to (read-along) with the same homework.
 */
class GotoClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    GotoClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.audioPlayer.stop();
        activity.homework.curTypeAndMode = activity.homework.gotoModeTypeAndMode;
        activity.homework.gotoModeTypeAndMode = null;
        HwContentActivity.startFromVertical(v.getContext(), activity.homework, false);
    }
}
