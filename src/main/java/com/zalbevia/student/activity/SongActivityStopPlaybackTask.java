/*
 * Runnable posted once progress passes the song duration: it stops the player, cancels the cover
 * rotation and its view animation, and deselects the play button.
 */
package com.zalbevia.student.activity;

class SongActivityStopPlaybackTask implements Runnable {
    final SongActivityProgressTimerTask owner;
    SongActivityStopPlaybackTask(SongActivityProgressTimerTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.activity.audioPlayer.stop();
        owner.activity.rotationAnimator.cancel();
        owner.activity.coverImage.clearAnimation();
        owner.activity.playButton.setSelected(false);
    }
}
