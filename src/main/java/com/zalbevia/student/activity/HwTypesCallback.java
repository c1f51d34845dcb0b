/*
 * Handles the lesson's homework types and modes: on success it hides loading, keeps the list on
 * the activity and shows it in the grid for that lesson and type; on failure it hides loading and
 * hands the error to the client.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwTypeAndModeResponse;

/** Shows the lesson's homework types and modes in the grid. */
class HwTypesCallback implements ResponseCallback<HwTypeAndModeResponse> {
    final BookDetailActivity activity;
    final int lessonId;
    final Integer type;

    HwTypesCallback(BookDetailActivity activity, int lessonId, Integer type) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.type = type;
    }

    @Override
    public void onSuccess(HwTypeAndModeResponse result) {
        activity.hideLoading();
        // Stored before showTypeGrid runs, so the activity's copy matches what the grid shows.
        activity.typeModes = result.typeAndModes;
        activity.showTypeGrid(lessonId, type, result.typeAndModes);
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
