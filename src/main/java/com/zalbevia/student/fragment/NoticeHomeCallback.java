/*
 * Handles the notice home request for NoticeFragment. On success it stores the response on the
 * fragment, renders it and shows the content. On failure it reports the error. Both paths hide the
 * loading view and end the pull-to-refresh.
 */
package com.zalbevia.student.fragment;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.NoticeHomeResponse;

class NoticeHomeCallback implements ResponseCallback<NoticeHomeResponse> {

    final NoticeFragment fragment;

    NoticeHomeCallback(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NoticeHomeResponse response) {
        this.fragment.hideLoadingView(this.fragment.loadingView);
        this.fragment.noticeHome = response;
        this.fragment.renderNotices();
        this.fragment.contentView.setVisibility(View.VISIBLE);
        this.fragment.refreshView.refreshComplete();
    }

    @Override
    public void onFailure(BaseException ex, Throwable cause) {
        this.fragment.hideLoadingView(this.fragment.loadingView);
        this.fragment.refreshView.refreshFailed();
        this.fragment.apiClient.handleError(ex, cause);
        // A response stored by an earlier success keeps its content on screen, so only a failed
        // first load shows the error view.
        if (this.fragment.noticeHome == null) {
            this.fragment.showErrorView();
        }
    }
}
