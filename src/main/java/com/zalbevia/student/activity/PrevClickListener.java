/*
 * Previous button of HorizontalReadActivity that mirrors the next button. It selects the topic one
 * before the current one, then redraws and plays audio.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.manager.HomeworkManager;

/**
 * Turns to the previous page, at its first question, and plays it.
 */
class PrevClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    PrevClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeworkManager manager = activity.homeworkManager;
        // The position comes from indexOf on the topic list; for example, a current topic at index
        // 3 selects page 2.
        manager.selectPage(manager.getHomework().topics.indexOf(manager.getCurrentTopic()) - 1, true);
        activity.refreshState();
        activity.playAudio();
    }
}
