package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.R;

class StudentHwCoverPlayClickListener implements View.OnClickListener {
	final StudentHwCoverActivity activity;
	StudentHwCoverPlayClickListener(StudentHwCoverActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The animation runs on audioImg whichever view was clicked, then the cover audio
		// plays.
		activity.animHelper.startAnim(activity.audioImg, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
		activity.playCoverAudio();
	}
}
