/*
 * A tap passes the student homework's comment audio data to the activity's playback method, which
 * is the same method the reject-audio listener uses.
 */
package com.zalbevia.student.activity;

import android.view.View;

/**
 * Plays the teacher's comment on the graded homework.
 */
class StudentHwCoverCommentAudioClickListener implements View.OnClickListener {
    final StudentHwCoverActivity activity;

    StudentHwCoverCommentAudioClickListener(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playCommentAudio(activity.studentHomework.audioCmtData);
    }
}
