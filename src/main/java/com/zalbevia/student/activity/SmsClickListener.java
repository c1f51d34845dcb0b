/*
 * Checks that the phone field is filled and well formed, then that the captcha is filled, and asks
 * the server to send a login code. The listener is also the request's callback. On success it
 * stamps the send time and starts the resend countdown; on failure the error goes to the shared
 * handler.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.BaseResponse;
import com.zalbevia.network.ResponseCallback;

/**
 * Asks the server to send a login code to the phone, then starts the resend countdown.
 */
class SmsClickListener implements View.OnClickListener, ResponseCallback<BaseResponse> {
    final FastLoginActivity activity;

    SmsClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order and stop at the first failure, so an empty phone gets only the
        // fill-in prompt and never the format message.
        if (!activity.validateInput(activity.phoneText, "请输入手机号")) {
            return;
        }
        if (!activity.isValidPhone(activity.phoneText)) {
            activity.showToast("请输入正确的手机号");
            return;
        }
        if (!activity.validateInput(activity.captchaText, "请输入验证码")) {
            return;
        }
        activity.showLoading("正在发送");
        // The phone is trimmed but the captcha is sent as typed, along with the fixed value
        // "login".
        activity.apiClient.sendSmsCode(activity.phoneText.trim(), activity.captchaText, activity.captchaTime, "login", this);
    }

    @Override
    public void onSuccess(BaseResponse result) {
        activity.hideLoading();
        activity.showToast("短信发送成功，请注意查收");
        // The send time is taken when the server accepts the request, not when the button was
        // tapped.
        activity.sendTime = System.currentTimeMillis();
        activity.startCountdown();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        activity.hideLoading();
        activity.apiClient.handleError(exception, cause);
    }
}
