package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityResetClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityResetClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.overlayView.setVisibility(View.GONE);
		activity.audioPlayer.stop();
		// Advances to the next topic. The alt reset listener redoes the current one instead.
		activity.homeworkManager.nextTopic();
		activity.refreshTopic();
		activity.cancelTimers();
	}
	
}
