/*
 * Seek bar listener that keeps the elapsed-time text in step with the thumb, cancels the progress
 * timers while the user drags, and seeks the player on release.
 */
package com.zalbevia.student.activity;

import android.widget.SeekBar;

import com.zalbevia.util.DateFormatUtil;

class SongActivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SongActivity activity;
	SongActivitySeekBarListener(SongActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.curTimeText.setText(DateFormatUtil.formatTime(progress));
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
       activity.cancelTimers();
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release the position is taken from the bar and applied to the player. The timer
		// restarts only if audio is still playing, while progress and lyrics are refreshed either
		// way.
		activity.position = seekBar.getProgress();
        activity.audioPlayer.seekTo(activity.position);
        if(activity.audioPlayer.isPlaying()) {
            activity.startTimer();
        }
        activity.updateProgress();
        activity.refreshLrc();
	}
	
}
