/*
 * Download callback for the cover image. On success it sets displayMode to 2 and loads the
 * downloaded file into topicImg. On failure it reports the first exception and shows a retry
 * toast.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;
import com.zalbevia.student.manager.ImageLoader;

import java.util.List;

class StudentHwCoverImageDownloadCallback implements HomeworkManager.DownloadCallback {
	final StudentHwCoverActivity activity;
	StudentHwCoverImageDownloadCallback(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinished(boolean isSuccess, List<BaseException> exception) {
		if(isSuccess){	
			activity.displayMode = 2;					
			ImageLoader.getInstance().loadFile(activity.homeworkManager.getCoverImagePath(), activity.topicImg);
		}else{			
			// A null or empty exception list skips handleError, so only the toast appears;
			// handleError always receives a null cause here.
			if(exception!=null && exception.size()>0)
				activity.apiClient.handleError(exception.get(0),null);
			activity.showToast("下载失败请重试");
		}
		activity.hideLoading();
	}

	@Override
	public void onProgress(float progress) {
		
	}
	
}
