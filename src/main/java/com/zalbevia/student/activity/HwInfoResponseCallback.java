/*
 * Receives homework details for the completion screen. When both parts arrive, they go onto the
 * activity and its manager, and a download begins that HwDownloadCallback finishes. A request
 * failure hides loading, shows the root view and reports the error.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwInfoResponse;

class HwInfoResponseCallback implements ResponseCallback<HwInfoResponse>{
    final CompleteActivity activity;

    HwInfoResponseCallback(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(HwInfoResponse response) {
        // Both parts are required. If either is missing, loading ends, a toast shows and nothing is
        // downloaded.
        if(response.homework != null && response.studentHomework != null){
            activity.homework = response.homework;
            activity.studentHomework = response.studentHomework;

            activity.manager.setHomework(activity.homework);
            activity.manager.setStudentHomework(activity.studentHomework);

            // HwDownloadCallback ignores download progress and handles only the finish.
            activity.manager.download(activity.apiClient, false, new HwDownloadCallback(this));
        }else{
            activity.hideLoading();
            // Made visible here because no download callback is created on this path to end
            // loading.
            activity.rootView.setVisibility(View.VISIBLE);
            activity.showToast("下载作业失败");
        }
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.hideLoading();
        activity.rootView.setVisibility(View.VISIBLE);
        activity.apiClient.handleError(e,t);
    }
}
