/*
 * Checks how many questions are completed, stops playback, and then submits the collected answers
 * under the homework and student homework ids. The callback ends the loading view on both paths.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.SubmitResponse;

/**
 * Hands the homework in once every question has its recording; once the server takes it, the
 * cover is told to reload and the screen closes.
 */
class ClickReadSubmitClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadSubmitClickListener(ClickReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With, for example, 4 of 5 questions completed, only a toast shows and nothing is sent.
        if (activity.completedCount < activity.homeworkManager.getQuestionCount()) {
            activity.showToast("还有题目没有完成");
            return;
        }
        // Audio stops before the upload so that nothing plays while the loading view is up.
        activity.stopAudio();
        activity.showLoading("正在提交");
        activity.apiClient.submitHomework(activity.homework.id, activity.studentHomework.id, activity.collectAnswers(), new ResponseCallback<SubmitResponse>() {
            @Override
            public void onSuccess(SubmitResponse result) {
                activity.hideLoading();
                activity.showToast("提交成功");
                activity.handedIn();
                activity.finish();
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
                // On failure the screen stays open with its answers, so submit can be tapped
                // again.
                activity.hideLoading();
                activity.apiClient.handleError(exception, cause);
            }
        });
    }
}
