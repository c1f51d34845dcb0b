package com.zalbevia.student.activity;

import com.zalbevia.student.callback.UploadCallback;

import java.io.File;

/**
 * A handed-in answer counts as done; a failed one is recorded again.
 */
class SubmitAnswerCallback implements UploadCallback {
    final HwContentActivity activity;

    SubmitAnswerCallback(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadSuccess() {
        activity.completedCount++;
        activity.refreshProgress();
        activity.showPlayback(false);
    }

    @Override
    public void onUploadFail() {
        new File(activity.homeworkManager.getCurrentRecordPath()).delete();
        activity.showWaitRecord();
    }
}
