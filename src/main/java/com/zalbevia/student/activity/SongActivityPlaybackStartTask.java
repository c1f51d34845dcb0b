/*
 * Runnable that starts PlaybackService with an intent carrying the current topic's foreign title
 * under the SONGTITLE extra.
 */
package com.zalbevia.student.activity;

import android.content.Intent;

import com.zalbevia.student.service.PlaybackService;

class SongActivityPlaybackStartTask implements Runnable {
	 final SongActivity activity;
	 SongActivityPlaybackStartTask(SongActivity activity) {
		 this.activity = activity;
	 }
	
	 @Override
	 public void run() {
		 Intent startPlayback = new Intent(activity, PlaybackService.class);
		 // The title is read from the current topic each time the task runs, not when it is
		 // constructed.
		 startPlayback.putExtra("SONGTITLE",activity.homeworkManager.getCurrentTopic().foreignTitle);
	     activity.startService(startPlayback);
	}
}
