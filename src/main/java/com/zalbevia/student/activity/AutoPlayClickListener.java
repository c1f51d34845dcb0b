package com.zalbevia.student.activity;

import android.view.View;

/**
 * Starts auto-play from the current question, with the mask over the other controls, or ends it.
 */
class AutoPlayClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    AutoPlayClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoPlay = !activity.autoPlay;
        activity.autoPlayButton.setSelected(activity.autoPlay);
        activity.maskView.setVisibility(activity.autoPlay ? View.VISIBLE : View.GONE);
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        if (activity.autoPlay) {
            activity.playAudio();
        } else {
            activity.audioPlayer.stop();
        }
    }
}
