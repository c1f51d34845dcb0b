package com.zalbevia.student.activity;

import com.zalbevia.student.callback.UploadCallback;

import java.io.File;

/**
 * After an answer's upload: counts it and plays it back, or drops the recording so the question
 * is recorded again.
 */
class SubmitAnswerCallback implements UploadCallback {
    final HwContentActivity activity;

    SubmitAnswerCallback(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess() {
        activity.hideLoading();
        activity.completedCount++;
        activity.refreshProgress();
        activity.showPlayback(true);
    }

    @Override
    public void onUploadFail() {
        activity.hideLoading();
        new File(activity.getAnswerPath()).delete();
        activity.showWaitRecord();
    }
}
