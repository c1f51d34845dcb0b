/*
 * SMS code login: the click checks the phone and code, then sends them. On success the countdown
 * stops, the login response is stored and the tabs open in place of this screen. On failure
 * loading hides and the client shows the error.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.LoginResponse;

/**
 * Logs in with the phone and its SMS code; the login response is stored before the home opens.
 */
class LoginClickListener implements View.OnClickListener, ResponseCallback<LoginResponse> {
    final FastLoginActivity activity;

    LoginClickListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: phone present, phone well formed, code present; the first failure
        // shows its toast and stops.
        if (!activity.validateInput(activity.phoneText, "请输入手机号")) {
            return;
        }
        if (!activity.isValidPhone(activity.phoneText)) {
            activity.showToast("请输入正确的手机号");
            return;
        }
        if (!activity.validateInput(activity.smsText, "请输入短信验证码")) {
            return;
        }
        activity.showLoading("正在登录");
        // The phone is trimmed before sending; the SMS code goes as typed.
        activity.apiClient.fastLogin(activity.phoneText.trim(), activity.smsText, this);
    }

    @Override
    public void onSuccess(LoginResponse result) {
        activity.hideLoading();
        // Stopping the countdown first keeps its ticks from touching the button of a screen that
        // is closing.
        activity.stopCountdown();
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
