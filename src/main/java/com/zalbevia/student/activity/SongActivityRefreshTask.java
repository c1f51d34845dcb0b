/*
 * Runnable that the progress timer task posts on each tick to refresh the lyrics through the
 * owning activity.
 */
package com.zalbevia.student.activity;

class SongActivityRefreshTask implements Runnable {
    final SongActivityProgressTimerTask owner;
    SongActivityRefreshTask(SongActivityProgressTimerTask owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
       owner.activity.refreshLrc();
    }
}
