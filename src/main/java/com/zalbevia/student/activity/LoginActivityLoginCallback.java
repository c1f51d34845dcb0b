package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

/**
 * The login response is stored before the home screen opens; a failure shows the server's message
 * and the screen stays.
 */
class LoginActivityLoginCallback implements ResponseCallback<LoginResponse> {
    final LoginActivity activity;

    LoginActivityLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResponse result) {
        activity.hideLoading();
        activity.userManager.setLoginResponse(result);
        TabActivity.start(activity);
        activity.finish();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
