/*
 * Runnable that sets the current-time text from the activity's position, formatted by
 * DateFormatUtil, each time the progress timer task posts it.
 */
package com.zalbevia.student.activity;

import com.zalbevia.util.DateFormatUtil;

class SongActivityTimeTextUpdater implements Runnable {
	final SongActivityProgressTimerTask owner;
	SongActivityTimeTextUpdater(SongActivityProgressTimerTask owner) {
		this.owner = owner;
	}
	@Override
	public void run() {		
		owner.activity.curTimeText.setText(DateFormatUtil.formatTime(owner.activity.position));
	}
}
