package com.zalbevia.student.activity;

import android.view.View;

/**
 * The record button: ends a recording under way and hands it in, or records the current question
 * afresh.
 */
class RecordClickListener2 implements View.OnClickListener {
    final HwContentActivity activity;

    RecordClickListener2(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recorder.isRecording()) {
            activity.submitAnswer();
        } else {
            activity.clearAnswer(activity.homeworkManager.getCurrentQuestion());
            activity.evaluateQuestion();
        }
    }
}
