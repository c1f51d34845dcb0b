package com.zalbevia.student.activity;

import android.view.View;

import com.kdxf.SpeechScorer;
import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.student.response.vo.Question;

/**
 * A scored recording of question: shows the score, then hands the recording in with its word
 * scores.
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
    }

    @Override
    public void onEvaluated(SpeechScorer.Result result) {
        activity.hideLoading();
        activity.kdxfText.setVisibility(View.VISIBLE);
        activity.kdxfText.setText("得分：" + result.total);
        question.answer = new Answer();
        question.answer.wordScores = result.words;
        activity.uploadAnswer(question, new SubmitAnswerCallback(activity));
    }

    @Override
    public void onEvaluateFailed() {
        activity.hideLoading();
        activity.showToast("评测失败，请重新录音");
        activity.showWaitRecord();
    }
}
