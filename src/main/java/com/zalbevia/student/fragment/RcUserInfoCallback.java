package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.RCUserInfoResponse;

class RcUserInfoCallback implements ResponseCallback<RCUserInfoResponse> {

    final RcUserInfoListener listener;

    RcUserInfoCallback(RcUserInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(RCUserInfoResponse rcUserInfoResponse) {
        // Old Rc user info is cleared before the new response is stored; a failure leaves the
        // stored info untouched.
        this.listener.fragment.userManager.clearRcUserInfo();
        this.listener.fragment.userManager.setRcUserInfo(rcUserInfoResponse);
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        this.listener.fragment.apiClient.handleError(exception, cause);
    }
}
