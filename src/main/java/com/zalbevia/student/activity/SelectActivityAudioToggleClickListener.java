/*
 * Click listener that toggles playback of one topic content's audio, using the button's selected
 * state as the play or stop flag.
 */
package com.zalbevia.student.activity;

import android.view.View;
import android.widget.ImageView;

import com.zalbevia.student.R;
import com.zalbevia.student.response.vo.TopicContent;

class SelectActivityAudioToggleClickListener implements View.OnClickListener {
	final SelectActivity activity;
	final ImageView button;
	final TopicContent content;
	SelectActivityAudioToggleClickListener(SelectActivity activity,ImageView button, TopicContent content) {
		this.activity = activity;
		this.button = button;
		this.content = content;
	}
	@Override
	public void onClick(View v) {
		// The selected state is flipped first and then read, so clicking an unselected button
		// starts playback and clicking a selected one stops it.
		button.setSelected(!button.isSelected());
		if (button.isSelected()) {
			// The audio URL is mapped to a local file path by the homework manager before it is
			// played.
			activity.audioPlayer.play(activity.homeworkManager.getLocalPath(content.audioUrl));
			activity.animHelper.startAnim(button, R.drawable.ic_audio_bluebtn, R.drawable.btn_blue_play_anim);
		} else {
			// Puts back the static icon, the same drawable given as startAnim's first resource.
			button.setImageResource(R.drawable.ic_audio_bluebtn);
			activity.audioPlayer.stop();
		}
	}
}
