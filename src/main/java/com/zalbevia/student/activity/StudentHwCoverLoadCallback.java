/*
 * Handles the reply to the cover screen's homework request and clears the loading flag on either
 * outcome. On success the reply is stored on the activity and pushed into the homework manager
 * before the UI is redrawn. On failure the error is reported and the network-error page is shown.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwInfoResponse;

/**
 * The loaded homework becomes the screen's and the session's; a failure shows the retry page.
 */
class StudentHwCoverLoadCallback implements ResponseCallback<HwInfoResponse> {
    final StudentHwCoverActivity activity;

    StudentHwCoverLoadCallback(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HwInfoResponse result) {
        activity.hideLoading();
        activity.loading = false;
        activity.hwInfoResponse = result;
        activity.homework = result.homework;
        activity.studentHomework = result.studentHomework;
        // The manager receives the same homework, student homework and full reply, so code that
        // reads from the manager sees what the activity holds.
        activity.homeworkManager.setHomework(result.homework);
        activity.homeworkManager.setStudentHomework(result.studentHomework);
        activity.homeworkManager.setHwInfo(result);
        activity.refreshUi();
        // loaded is set only after refreshUi returns, so it stays false during the redraw and
        // after any failure.
        activity.loaded = true;
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.loading = false;
        activity.apiClient.handleError(exception, cause);
        activity.showNetworkError();
    }
}
