package com.zalbevia.student.activity;

import android.view.View;

/**
 * Opens the homework detail and holds no state beyond the activity.
 */
class StudentHwCoverDetailClickListener implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverDetailClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.openHomeworkDetail();
	}
}
