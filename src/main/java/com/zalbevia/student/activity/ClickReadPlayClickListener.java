/*
 * Toggles auto play of the click-read pages. Starting resets the fragment, cancels any pending
 * auto-play step and jumps to page 0. It then plays the question's audio if there is any, and
 * otherwise advances with playNext. Stopping halts audio. The fragment's flipped state always
 * mirrors the new autoPlay value.
 */
package com.zalbevia.student.activity;

import android.view.View;

class ClickReadPlayClickListener implements View.OnClickListener{
    final ClickReadActivity activity;

    ClickReadPlayClickListener(ClickReadActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.playButton.setSelected(!activity.playButton.isSelected());
        activity.readFragment.reset();
        activity.handler.removeCallbacks(activity.autoPlayRunnable);
        if (!activity.autoPlay) {
            activity.homeworkManager.selectPage(0, true);
            if (activity.homeworkManager.getCurrentQuestion() != null && activity.homeworkManager.getCurrentQuestion().audioUrl != null){
                activity.playQuestionAudio();
                activity.autoPlay = true;
            } else {
                // Set before playNext so that it runs in auto-play mode.
                activity.autoPlay = true;
                activity.playNext();
            }
        } else {
            activity.autoPlay = false;
            activity.audioPlayer.stop();
        }
        activity.readFragment.setFlipped(!activity.autoPlay);
        activity.readFragment.updateSelection(true);
    }
}
