/*
 * Handles the reply to saving the profile on the first-login screen, hiding loading on both
 * outcomes. Success opens the tab screen and finishes this one. Failure goes to the shared error
 * handler and leaves the screen open.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

/**
 * Once the profile is saved the home opens.
 */
class SubmitCallback implements ResponseCallback<BaseResponse> {
    final FirstLoginActivity activity;

    SubmitCallback(FirstLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        activity.hideLoading();
        TabActivity.start(activity);
        // Finishing removes the first-login screen, so going back from the tab screen does not
        // return to it.
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
