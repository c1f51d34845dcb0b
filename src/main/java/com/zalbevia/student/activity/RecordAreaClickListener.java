package com.zalbevia.student.activity;

import android.view.View;

import java.io.File;

/**
 * The answer area plays the student's answer, or stops it.
 */
class RecordAreaClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    RecordAreaClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.getAnswerPath();
        if (activity.recorder.isRecording() || path == null || !new File(path).exists()) {
            return;
        }
        if (activity.audioPlayer.isPlaying()) {
            activity.stopAudio();
        } else {
            activity.showPlayback(true);
        }
    }
}
