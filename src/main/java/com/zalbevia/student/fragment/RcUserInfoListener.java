package com.zalbevia.student.fragment;

/**
 * Loads the student's chat user with the homework tab's data; its callback keeps it in the account
 * store.
 */
class RcUserInfoListener {

    final HwInfoFragment fragment;

    RcUserInfoListener(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    void load() {
        fragment.apiClient.getRcUserInfo(new RcUserInfoCallback(this));
    }
}
