/*
 * Middle step of opening an exercise: the homework details go into the manager and a download
 * starts, which ExerciseDownloadCallback then handles.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.HwInfoResponse;
import com.zalbevia.student.response.vo.StudentHomework;

class ExerciseHwInfoCallback implements ResponseCallback<HwInfoResponse>{
    final ExerciseItemClickListener parent;
    /**
     * The tapped list entry, kept for launching the cover screen after the download.
     */
    final StudentHomework homework;

    ExerciseHwInfoCallback(ExerciseItemClickListener parent, final StudentHomework homework){
        this.parent=parent;
        this.homework=homework;
    }

    @Override
    public void onSuccess(final HwInfoResponse hwInfoResponse) {
        parent.activity.manager.setHomework(hwInfoResponse.homework);
        parent.activity.manager.download(parent.activity.apiClient, false, new ExerciseDownloadCallback(this));
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        parent.activity.apiClient.handleError(e, t);
        // Closes the progress dialog opened by the item click, since no download will follow.
        parent.activity.dismissDownloadProgress();
    }
}
