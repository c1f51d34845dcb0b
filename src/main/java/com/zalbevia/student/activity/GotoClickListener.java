package com.zalbevia.student.activity;

import android.content.Intent;
import android.view.View;

import com.zalbevia.util.JsonUtil;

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
        // As HwContentActivity.startFromVertical(context, homework, false); named by class name
        // until the read-along screen is in the build.
        Intent intent = new Intent().setClassName(v.getContext(), "com.zalbevia.student.activity.HwContentActivity");
        v.getContext().startActivity(intent.putExtra("INTENT_HOMEWORK", JsonUtil.toJson(activity.homework)).putExtra("INTENT_FROM_VERTICAL", false));
    }
}
