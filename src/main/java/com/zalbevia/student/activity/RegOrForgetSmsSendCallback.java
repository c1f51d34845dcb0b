/*
 * Handles the response to sending the SMS code. Success shows a toast, animates the pager to page
 * 1 and stamps smsSentTime with the current epoch milliseconds. Failure hides loading and defers
 * to the API client's error handler.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetSmsSendCallback implements ResponseCallback<BaseResponse> {
	final RegOrForgetPwdActivity activity;
	RegOrForgetSmsSendCallback(RegOrForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		activity.hideLoading();
		activity.showToast("短信发送成功，请注意查收");
		activity.pager.setCurrentItem(1, true);
		activity.smsSentTime = System.currentTimeMillis();
	}

	@Override
	public void onFailure(BaseException exception, Throwable cause) {
		activity.hideLoading();
		activity.apiClient.handleError(exception, cause);
	}
}
