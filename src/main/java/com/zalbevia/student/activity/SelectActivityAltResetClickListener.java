package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityAltResetClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityAltResetClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.overlayView.setVisibility(View.GONE);
		activity.audioPlayer.stop();
		// Repeats the current topic rather than advancing. Otherwise it takes the same steps as
		// reset.
		activity.homeworkManager.redoTopic();
		activity.refreshTopic();
		activity.cancelTimers();
	}
	
}
