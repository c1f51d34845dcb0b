/*
 * Response callback for the password reset request. Success clears the stored login response by
 * setting it to null, tells the user to log in again, opens the login screen and finishes this
 * activity. Failure hides loading and hands the error to the API client.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetResetPwdCallback implements ResponseCallback<BaseResponse> {
	final RegOrForgetPwdActivity activity;
	RegOrForgetResetPwdCallback(RegOrForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		activity.hideLoading();
		activity.userManager.setLoginResponse(null);
		activity.showToast("修改成功，请重新登录");
		LoginActivity.start(activity);
		activity.finish();
	}

	@Override
	public void onFailure(BaseException exception, Throwable cause) {
		activity.hideLoading();
		activity.apiClient.handleError(exception, cause);
	}
}
