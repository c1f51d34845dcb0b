/*
 * Click listener that finishes the song screen and stops playback; finish only schedules teardown,
 * so stopPlayback still runs in the same click.
 */
package com.zalbevia.student.activity;

import android.view.View;

class SongActivityCloseClickListener implements View.OnClickListener {
    final SongActivity activity;
    SongActivityCloseClickListener(SongActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
        activity.stopPlayback();
    }
}
