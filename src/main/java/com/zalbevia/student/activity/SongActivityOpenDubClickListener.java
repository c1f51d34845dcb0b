/*
 * Click listener that stops playback, saves the current type and mode on the homework, clears its
 * goto mode and opens the dub screen for that homework.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SongActivityOpenDubClickListener implements View.OnClickListener {
	final SongActivity activity;
	SongActivityOpenDubClickListener(SongActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.stopPlayback();
		activity.homework.curTypeAndMode = activity.typeAndMode;                
	    activity.homework.gotoModeTypeAndMode = null;
		HwDubActivity.start(v.getContext(),activity.homework);
	}
}
