package com.zalbevia.student.activity;

import android.view.View;

/**
 * Same action as the start listener: starts the homework.
 */
class StudentHwCoverReviewClickListener implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverReviewClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startHomework();
	}
}
