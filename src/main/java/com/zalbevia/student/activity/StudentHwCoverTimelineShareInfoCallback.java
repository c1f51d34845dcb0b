/*
 * Receives the share info requested by the timeline click listener and shares the web page using
 * the owner's API handle and bitmap. Loading is hidden on both success and failure.
 */
package com.zalbevia.student.activity;

import android.widget.Toast;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.ShareInfoResponse;
import com.zalbevia.util.WeChatShareUtils;

/**
 * Shares the homework's page to the WeChat timeline.
 */
class StudentHwCoverTimelineShareInfoCallback implements ResponseCallback<ShareInfoResponse> {
    final StudentHwCoverWeChatTimelineClickListener owner;

    StudentHwCoverTimelineShareInfoCallback(StudentHwCoverWeChatTimelineClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ShareInfoResponse result) {
        owner.activity.hideLoading();
        // The third argument is true here, while the session callback passes false. If the share
        // call returns false, the only result is a long toast.
        if (!WeChatShareUtils.shareWebpage(owner.api, result.url, true, owner.bitmap, result.title, result.desc))
            Toast.makeText(owner.activity, "你的手机暂不支持分享", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(BaseException exception, Throwable cause) {
        owner.activity.hideLoading();
        owner.activity.apiClient.handleError(exception, cause);
    }
}
