/*
 * Handles the response for a further page of ExerciseListActivity's homework list. On success or
 * failure it ends the list view's loading state.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

/**
 * Appends the next page of works.
 */
class NextPageCallback implements ResponseCallback<StudentHwResponse> {
    final ExerciseListActivity activity;

    NextPageCallback(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(StudentHwResponse result) {
        // Keeps only the latest response on the activity, while its homework entries are added
        // after those already in the adapter.
        activity.response = result;
        activity.adapter.addAll(result.homeworkList);
        activity.adapter.notifyDataSetChanged();
        activity.listView.onLoadComplete();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        // Errors go to the shared API client's handler, and the footer loading still has to be
        // closed.
        activity.apiClient.handleError(exception, cause);
        activity.listView.onLoadComplete();
    }
}
