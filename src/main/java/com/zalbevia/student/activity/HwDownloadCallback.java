/*
 * Ends the load of the completion screen once the homework download finishes. The loading view
 * hides in both cases. Success builds the views and then binds data. Failure reports only the
 * first exception and shows a toast and the no-network view. Progress updates are ignored.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class HwDownloadCallback implements HomeworkManager.DownloadCallback{
    final HwInfoResponseCallback parent;

    HwDownloadCallback(HwInfoResponseCallback parent){
        this.parent=parent;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        parent.activity.hideLoadingView(parent.activity.loadingView);
        if(success){
            parent.activity.initViews();
            parent.activity.bindData();
        }else{
            if(exceptions!=null&&exceptions.size()>0)
                parent.activity.apiClient.handleError(exceptions.get(0),null);
            parent.activity.showToast("下载失败");
            parent.activity.showNoNetwork();
        }
    }

    @Override
    public void onProgress(float progress) {
    }
}
