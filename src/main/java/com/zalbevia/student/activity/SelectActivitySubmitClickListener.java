/*
 * Click listener that disables the submit button, then updates the existing answer when its id is
 * nonzero or submits a new answer when the id is zero.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectActivitySubmitClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivitySubmitClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.getSubmitButton().setClickable(false);
		if (activity.answer.id!=0) {
			activity.getSubmitButton().setClickable(false);
			activity.updateAnswer();
		} else {
			activity.submitAnswer();
		}
	}
}
