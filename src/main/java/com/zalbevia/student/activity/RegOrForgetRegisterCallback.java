/*
 * Response callback for the registration request: on success it stores the returned login
 * response, shows a toast, opens the first-login screen and closes this activity; on failure it
 * hands the error to the API client's error handler. The loading indicator is hidden first in both
 * branches.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

class RegOrForgetRegisterCallback implements ResponseCallback<LoginResponse> {
	final RegOrForgetPwdActivity activity;
	RegOrForgetRegisterCallback(RegOrForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(LoginResponse result) {
		activity.hideLoading();
		activity.userManager.setLoginResponse(result);
		activity.showToast("注册成功");
		FirstLoginActivity.start(activity);
		activity.finish();
	}

	@Override
	public void onFailure(BaseException exception,	Throwable cause) {
		activity.hideLoading();
		activity.apiClient.handleError(exception, cause);
	}		
}
