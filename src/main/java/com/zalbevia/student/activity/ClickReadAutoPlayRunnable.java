package com.zalbevia.student.activity;

import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

/**
 * One step of auto play: on to the next question, turning the page when it lies on the next one,
 * and plays it; a question without audio is passed over.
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
        Question question = activity.homeworkManager.getCurrentQuestion();
        if (question != null && question.audioUrl != null) {
            activity.playQuestionAudio();
        } else {
            activity.playNext();
        }
    }
}
