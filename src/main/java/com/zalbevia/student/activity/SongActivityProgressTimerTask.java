/*
 * TimerTask that drives song progress on each tick. It posts the time text update, stops playback
 * once position passes duration, posts a lyric refresh, moves the seek bar and advances position
 * by 500.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

class SongActivityProgressTimerTask extends TimerTask {
    final SongActivity activity;
    final Handler progressHandler;
    final Handler stopHandler;
    final Handler refreshHandler;
    SongActivityProgressTimerTask(final SongActivity activity, Handler progressHandler, Handler stopHandler, Handler refreshHandler) {
        this.activity = activity;
        this.progressHandler = progressHandler;
        this.stopHandler = stopHandler;
        this.refreshHandler = refreshHandler;
    }
    @Override
    public void run() {
        // run executes on the Timer's thread; the time text, the stop and the lyric refresh are
        // posted to the three handlers.
        progressHandler.postDelayed(new SongActivityTimeTextUpdater(this), 0);
        if(activity.position > activity.duration) {
        	activity.cancelTimers();
            stopHandler.post(new SongActivityStopPlaybackTask(this));
        }
        refreshHandler.post(new SongActivityRefreshTask(this));
        activity.seekBar.setProgress(activity.position);
        // Position grows by a fixed 500 per tick, whatever the real elapsed time; for example 1000
        // becomes 1500.
        activity.position = activity.position + 500;
    }
}
