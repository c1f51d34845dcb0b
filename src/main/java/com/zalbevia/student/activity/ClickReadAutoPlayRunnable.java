package com.zalbevia.student.activity;

import com.zalbevia.student.response.vo.Topic;

/**
 * One step of auto-play: the next question, on the next page when the page is done, is played.
 */
class ClickReadAutoPlayRunnable implements Runnable {
    final ClickReadActivity activity;

    ClickReadAutoPlayRunnable(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Topic fromTopic = activity.homeworkManager.getCurrentTopic();
        activity.homeworkManager.nextTopic();
        if (activity.homeworkManager.getCurrentTopic() != fromTopic) {
            activity.readFragment.nextPage();
        }
        activity.readFragment.updateSelection(true);
        activity.playQuestionAudio();
    }
}
