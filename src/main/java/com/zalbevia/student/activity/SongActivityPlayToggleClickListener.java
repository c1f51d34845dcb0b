/*
 * Click listener that starts or pauses the song. It picks the branch from the player's real
 * playing state, not from the button's selected flag.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;

class SongActivityPlayToggleClickListener implements View.OnClickListener {
	final SongActivity activity;
	SongActivityPlayToggleClickListener(SongActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		// The button's selected state is flipped on every click, whichever branch runs below.
		activity.playButton.setSelected(!activity.playButton.isSelected());
        if(!activity.audioPlayer.isPlaying()) {
            // When nothing is playing, the progress display is refreshed and then playback starts.
            activity.updateProgress();
            
            activity.startPlayback();
            AppEventBus.getInstance().post(new Holders.PlayStateHolder());
        } else {
        	// Pausing also stops the cover rotation and the timers. Both branches post a
        	// PlayStateHolder.
        	activity.rotationAnimator.cancel();
        	activity.coverImage.clearAnimation();
            activity.audioPlayer.pause();
            activity.cancelTimers();
            AppEventBus.getInstance().post(new Holders.PlayStateHolder());
        }
	}	
}
