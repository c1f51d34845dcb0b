/*
 * Reports progress of a lesson's homework download to the bar, then hides it. On success the
 * lesson is saved with state 2 and the homework opens in the selected type and mode. On failure
 * the first error is shown and the retry page offered with the same lesson, type and homework.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.response.vo.Homework;

import java.util.List;

/** Moves the bar; then records the lesson as downloaded (2) and opens it, or shows the retry page. */
class HomeworkDownloadCallback implements HomeworkManager.DownloadCallback {
    final BookDetailActivity activity;
    final int lessonId, type;
    final String homeworkId;
    final Homework hw;

    HomeworkDownloadCallback(BookDetailActivity activity, int lessonId, int type, String homeworkId, Homework hw) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.type = type;
        this.homeworkId = homeworkId;
        this.hw = hw;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        activity.hideProgress();
        if (success) {
            // The checksum from getLessonChecksum goes back in unchanged; only the state moves to
            // 2.
            activity.saveLessonEntity(lessonId, 2, type, activity.getLessonChecksum(lessonId, type));
            activity.openHomework(hw, activity.selectedTypeMode);
        } else {
            // Only the first exception is shown, with no cause passed.
            activity.apiClient.handleError(exceptions.get(0), null);
            activity.retryDownloadHomework(lessonId, type, homeworkId, hw);
        }
    }

    @Override
    public void onProgress(float progress) {
        activity.updateProgress(progress);
    }
}
