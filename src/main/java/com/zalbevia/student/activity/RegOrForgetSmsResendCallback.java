/*
 * Response callback for resending the SMS code: on success it hides loading, shows a toast and
 * animates the pager to page 1; on failure it passes the error to the API client.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

class RegOrForgetSmsResendCallback implements ResponseCallback<BaseResponse> {
	final RegOrForgetPwdActivity activity;
	RegOrForgetSmsResendCallback(RegOrForgetPwdActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		activity.hideLoading();
		activity.showToast("短信发送成功，请注意查收");
		activity.pager.setCurrentItem(1, true);
		// smsSentTime is stamped in epoch milliseconds from System.currentTimeMillis(), recording
		// when the latest code was sent.
		activity.smsSentTime = System.currentTimeMillis();
	}

	@Override
	public void onFailure(BaseException exception, Throwable cause) {
		activity.hideLoading();
		activity.apiClient.handleError(exception, cause);
	}
}
