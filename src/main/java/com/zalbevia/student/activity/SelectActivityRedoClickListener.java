package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityRedoClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityRedoClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.overlayView.setVisibility(View.GONE);
		activity.audioPlayer.stop();
		// Repeats the current topic rather than advancing. Otherwise it takes the same steps as
		// the next listener.
		activity.homeworkManager.redoTopic();
		activity.refreshTopic();
		activity.cancelTimers();
	}
	
}
