/*
 * Saves the RC user info response in the user manager of the fragment reached through the loader,
 * or passes failures to the API client's error handling.
 */
package com.zalbevia.student.fragment;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.RCUserInfoResponse;

class RcUserInfoCallback implements ResponseCallback<RCUserInfoResponse> {

    final RcUserInfoLoader loader;

    RcUserInfoCallback(RcUserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(RCUserInfoResponse rcUserInfoResponse) {
        // The old info is cleared before the new response is set.
        this.loader.fragment.userManager.clearRcUserInfo();
        this.loader.fragment.userManager.setRcUserInfo(rcUserInfoResponse);
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        // A failure leaves any stored info untouched.
        this.loader.fragment.apiClient.handleError(exception, cause);
    }
}
