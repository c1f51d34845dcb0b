/*
 * Handles a lesson's homework data. It saves the lesson with state 1 and the server's checksum,
 * and gives the homework to the manager. It then starts the media download, whose result comes
 * through HomeworkDownloadCallback. A failure only hides loading and shows the error.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LessonHomeworkResponse;

/** Records the lesson as downloading (1), then downloads the homework's media. */
class LessonDownloadCallback implements ResponseCallback<LessonHomeworkResponse> {
    final BookDetailActivity activity;
    final int lessonId;
    final Integer type;

    LessonDownloadCallback(BookDetailActivity activity, int lessonId, Integer type) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.type = type;
    }

    @Override
    public void onSuccess(LessonHomeworkResponse result) {
        activity.hideLoading();
        // State 1 is saved before any media download starts, so a download that never finishes
        // leaves the lesson at 1 rather than 2.
        activity.saveLessonEntity(lessonId, 1, type, result.checkSum);
        activity.homeworkManager.setHomework(result.homework);
        // The id is passed as a string: homework 42 goes in as "42".
        activity.downloadHomework(lessonId, type, String.valueOf(result.homework.id), result.homework);
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
