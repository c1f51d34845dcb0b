/*
 * Waits until the current question's audio file is on disk and the page has had SETTLE_MS to
 * settle, then asks the activity's player to play it. The wait happens on whatever thread calls
 * run; playback is posted to the handler. A question without audio, or with no local file, ends
 * the run without waiting.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.response.vo.Question;

import java.io.File;

/**
 * Plays the current question's audio once its page has settled, when the homework says so and
 * nothing else has begun on the page meanwhile.
 */
class EvaluateThread implements Runnable {
    static final long SETTLE_MS = 500;

    final HwContentActivity activity;
    final Handler handler;

    EvaluateThread(HwContentActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        final Question question = activity.homeworkManager.getCurrentQuestion();
        if (question == null || question.audioUrl == null) {
            return;
        }
        final String path = activity.homeworkManager.getLocalPath(question.audioUrl);
        if (!new File(path).exists()) {
            return;
        }
        try {
            // This sleep blocks the calling thread; an interrupt ends the run with nothing played.
            Thread.sleep(SETTLE_MS);
        } catch (InterruptedException e) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // During the wait the student may have left, paged on, begun recording or started
                // audio; any one of these drops the playback.
                if (!activity.isFinishing() && question == activity.homeworkManager.getCurrentQuestion()
                        && !activity.recorder.isRecording() && !activity.audioPlayer.isPlaying()) {
                    activity.audioPlayer.play(path);
                }
            }
        });
    }
}
