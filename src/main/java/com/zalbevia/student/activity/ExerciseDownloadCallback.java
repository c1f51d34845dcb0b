/*
 * Final step of opening an exercise. It reacts to the homework download started by
 * ExerciseHwInfoCallback and reaches the list activity through parent.parent.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class ExerciseDownloadCallback implements HomeworkManager.DownloadCallback{
    final ExerciseHwInfoCallback parent;

    ExerciseDownloadCallback(ExerciseHwInfoCallback parent){
        this.parent=parent;
    }

    @Override
    public void onFinished(boolean success, List<BaseException> exceptions) {
        // On success, page 0 is selected before the cover screen opens with the list item's
        // homework. On failure, only the first exception is reported, then a toast shows.
        if (success) {
            parent.parent.activity.manager.selectPage(0, true);
            StudentHwCoverActivity.launch(parent.parent.activity, parent.homework);
        } else {
            if(exceptions!=null && exceptions.size()>0)
                parent.parent.activity.apiClient.handleError(exceptions.get(0),null);
            parent.parent.activity.showToast("下载失败");
        }
        parent.parent.activity.dismissDownloadProgress();
    }

    @Override
    public void onProgress(float progress) {
        parent.parent.activity.setDownloadProgress(progress);
    }
}
