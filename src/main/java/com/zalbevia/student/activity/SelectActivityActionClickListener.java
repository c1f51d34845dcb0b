/*
 * Click listener that forwards every click to SelectActivity.handleAction with no checks of its
 * own.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityActionClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityActionClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.handleAction();
	}
	
}
