package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityNextClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityNextClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.overlayView.setVisibility(View.GONE);
		activity.audioPlayer.stop();
		// Advances to the next topic. The redo listener redoes the current one instead.
		activity.homeworkManager.nextTopic();
		activity.refreshTopic();
		activity.cancelTimers();
	}
	
}
