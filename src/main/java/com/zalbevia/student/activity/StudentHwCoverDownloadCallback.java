/*
 * Relays download progress to the activity's bar. When the download finishes, it hides the bar and
 * either opens the homework or reports the first error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

/**
 * Moves the bar while the homework's media download, then opens the homework.
 */
class StudentHwCoverDownloadCallback implements HomeworkManager.DownloadCallback {
    final StudentHwCoverActivity activity;

    StudentHwCoverDownloadCallback(StudentHwCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        // The bar is hidden before the branch, so it goes away on both outcomes.
        activity.hideDownloadProgress();
        if (success) {
            activity.openHomework();
        } else {
            // Only the first collected exception is reported, and it is passed with no cause.
            activity.apiClient.handleError(exceptions.get(0), null);
        }
    }

    @Override
    public void onProgress(float progress) {
        activity.setDownloadProgress(progress);
    }
}
