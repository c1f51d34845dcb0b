package com.zalbevia.student.activity;

import android.view.View;

/**
 * Plays the current question's audio, or stops it while it plays.
 */
class PlayClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    PlayClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.stop();
        } else {
            activity.playAudio();
        }
    }
}
