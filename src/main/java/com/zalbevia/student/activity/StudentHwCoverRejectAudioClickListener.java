/*
 * A tap passes the student homework's reject audio data to the same playback method the
 * comment-audio listener uses; only the data passed differs.
 */
package com.zalbevia.student.activity;

import android.view.View;

/**
 * Plays the teacher's reason for sending the homework back.
 */
class StudentHwCoverRejectAudioClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverRejectAudioClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playCommentAudio(activity.studentHomework.audioRejData);
    }
}
