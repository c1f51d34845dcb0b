package com.zalbevia.student.activity;

import android.view.View;

import java.io.File;

/**
 * The record button: starts a recording (dropping the earlier answer when there is one) or ends
 * the one under way and hands it in.
 */
class HwRecordClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwRecordClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recorder.isRecording()) {
            activity.submitAnswer();
        } else {
            if (new File(activity.getAnswerPath()).exists()) {
                activity.clearAnswer(activity.homeworkManager.getCurrentQuestion());
            }
            activity.evaluateQuestion();
        }
    }
}
