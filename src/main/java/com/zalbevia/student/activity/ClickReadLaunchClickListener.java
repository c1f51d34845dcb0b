package com.zalbevia.student.activity;

import android.view.View;

class ClickReadLaunchClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    ClickReadLaunchClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // Ignored during auto play. The current type and mode are stored and any pending goto mode
        // is cleared before relaunching.
        if (!activity.autoPlay) {
            activity.audioPlayer.stop();
            activity.homework.curTypeAndMode = activity.modeConfig;
            activity.homework.gotoModeTypeAndMode = null;
            ClickReadActivity.launch(view.getContext(),activity.homework);
        }
    }
}
