/*
 * Tracks one question's scored recording. It switches the screen to recording mode when recording
 * begins. It stores the word scores as the question's answer, refreshes its text and uploads it.
 * On failure it drops the recording file and returns to waiting.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.kdxf.SpeechScorer;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.student.response.vo.Question;

import java.io.File;

/**
 * Follows a scored recording of question: recording mode while it runs, then the word scores on
 * the text and the upload.
 */
class EvaluateCallback implements BaseHomeworkActivity.EvaluateListener {
    final HwContentActivity activity;
    final Question question;

    EvaluateCallback(HwContentActivity activity, Question question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onRecordStart() {
        activity.showRecording();
        activity.kdxfText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEvaluated(SpeechScorer.Result result) {
        Answer answer = new Answer();
        answer.wordScores = result.words;
        // A new Answer replaces any earlier one, so only this recording's word scores stay on the
        // question.
        question.answer = answer;
        activity.pagerAdapter.refreshForeignText(question);
        activity.uploadAnswer(question, new SubmitAnswerCallback(activity));
    }

    @Override
    public void onEvaluateFailed() {
        activity.hideLoading();
        // Deleting the file keeps a later record tap from finding an answer file and treating the
        // question as answered.
        new File(activity.getAnswerPath()).delete();
        activity.showToast("评测失败，请重新录音");
        activity.showWaitRecord();
    }
}
