package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.response.vo.Question;

/**
 * Plays the current question's audio on the main thread, as the homework's settings ask.
 */
class EvaluateThread implements Runnable {
    final HwContentActivity activity;
    final Handler handler;

    EvaluateThread(HwContentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Question question = activity.homeworkManager.getCurrentQuestion();
                if (question != null && question.audioUrl != null) {
                    activity.audioPlayer.play(activity.homeworkManager.getLocalPath(question.audioUrl));
                }
            }
        });
    }
}
