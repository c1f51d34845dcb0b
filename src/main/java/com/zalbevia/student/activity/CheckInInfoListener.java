package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.CheckinInfoResponse;

/**
 * Shows the week the server answered, after loading or signing in. A refusal shows the server's
 * message; a network failure covers the screen with the retry page.
 */
class CheckInInfoListener implements ResponseCallback<CheckinInfoResponse> {
    final CheckInActivity activity;

    CheckInInfoListener(CheckInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CheckinInfoResponse result) {
        activity.hideLoading();
        activity.checkinResponse = result;
        activity.checkinInfos = result.checkinInfos;
        activity.container.setVisibility(View.VISIBLE);
        activity.updateUi();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        if (exception != null) {
            activity.apiClient.handleError(exception, cause);
        } else {
            activity.showNoNetwork();
        }
    }
}
