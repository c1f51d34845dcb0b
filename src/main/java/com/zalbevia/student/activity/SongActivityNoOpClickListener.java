/*
 * Click listener with an empty body; setting it makes a view clickable, so its clicks are taken
 * without any effect.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SongActivityNoOpClickListener implements View.OnClickListener {
	final SongActivity activity;
	SongActivityNoOpClickListener(SongActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
	}
}
