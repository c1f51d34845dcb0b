/*
 * Retry action for BookDetailActivity that holds everything a download needs from construction. On
 * click it puts the homework on the manager, then starts the download again with the same
 * arguments.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Homework;

class RetryClickListener implements View.OnClickListener {
    final BookDetailActivity activity;
    final int lessonId, type;
    final String homeworkId;
    final Homework hw;

    RetryClickListener(BookDetailActivity activity, int lessonId, int type, String homeworkId, Homework hw) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.type = type;
        this.homeworkId = homeworkId;
        this.hw = hw;
    }

    @Override
    public void onClick(View v) {
        activity.homeworkManager.setHomework(hw);
        activity.downloadHomework(lessonId, type, homeworkId, hw);
    }
}
