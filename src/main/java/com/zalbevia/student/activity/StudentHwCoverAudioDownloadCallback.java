/*
 * Download callback for the cover audio. Success switches displayMode to 2 and plays the
 * downloaded file. Failure reports the first exception, if there is one, and shows a retry toast.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.student.manager.HomeworkManager;

import java.util.List;

class StudentHwCoverAudioDownloadCallback implements HomeworkManager.DownloadCallback {
	final StudentHwCoverActivity activity;
	StudentHwCoverAudioDownloadCallback(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinished(boolean isSuccess, List<BaseException> exception) {
		if(isSuccess){						
			activity.displayMode = 2;
			activity.audioManager.play(activity.homeworkManager.getCoverAudioPath());
		}else{			
			if(exception!=null && exception.size()>0)
				activity.apiClient.handleError(exception.get(0),null);
			activity.showToast("下载失败请重试");
		}
		// Loading is hidden after either branch.
		activity.hideLoading();
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void onProgress(float progress) {
		
	}
}
