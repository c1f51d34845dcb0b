package com.zalbevia.student.fragment;

/**
 * Loads the student's chat user with the homework tab's data; its callback keeps it in the account
 * store.
 */
class RcUserInfoLoader {

    final HwInfoFragment fragment;

    RcUserInfoLoader(HwInfoFragment fragment) {
        this.fragment = fragment;
    }

    void load() {
        fragment.apiClient.getRcUserInfo(new RcUserInfoCallback(this));
    }
}
