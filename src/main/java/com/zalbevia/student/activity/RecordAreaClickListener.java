/*
 * Click handler on HwContentActivity's answer area that toggles playback of the student's recorded
 * answer file.
 */
package com.zalbevia.student.activity;

import android.view.View;

import java.io.File;

/**
 * The answer bar: plays the student's recording, or stops it while it plays.
 */
class RecordAreaClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    RecordAreaClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.getAnswerPath();
        // Nothing happens while recording, when there is no answer path, or when no file exists at
        // it yet.
        if (activity.recorder.isRecording() || path == null || !new File(path).exists()) {
            return;
        }
        // Audio is stopped only when currentMode is 2 and the player is playing; every other case
        // starts playback through showPlayback(true).
        if (activity.currentMode == 2 && activity.audioPlayer.isPlaying()) {
            activity.stopAudio();
        } else {
            activity.showPlayback(true);
        }
    }
}
