/*
 * Click listener that hides the popup view with GONE, which also removes the space it took in the
 * layout.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SelectActivityHideClickListener implements View.OnClickListener {
	final SelectActivity activity;
	SelectActivityHideClickListener(SelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupView.setVisibility(View.GONE);
	}
}
