package com.zalbevia.student.activity;

import android.view.View;

/**
 * Starts the homework. The review listener does exactly the same.
 */
class StudentHwCoverStartClickListener implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverStartClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startHomework();
	}
}
