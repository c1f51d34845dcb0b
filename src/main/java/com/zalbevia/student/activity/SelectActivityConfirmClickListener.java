/*
 * Click listener that marks the current topic as confirmed, sets the activity's confirmed flag,
 * then reloads the adapter and notifies it so the list redraws.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityConfirmClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityConfirmClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.homeworkManager.getCurrentTopic().isConfirmed = true;
		activity.confirmed = true;
		activity.adapter.reload();
		activity.adapter.notifyDataSetChanged();
	}
}
