package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.SubmitResponse;

/**
 * Hands in the homework once every question is answered, then opens the completion screen.
 */
class HwSubmitClickListener implements View.OnClickListener {
    final HwContentActivity activity;

    HwSubmitClickListener(HwContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int count = activity.homeworkManager.getQuestionCount();
        if (activity.completedCount < count) {
            activity.showToast("还有题目没有完成");
            return;
        }
        activity.showLoading("正在提交");
        activity.apiClient.submitHomework(activity.homework.id, activity.studentHomework.id, activity.collectAnswers(), new ResponseCallback<SubmitResponse>() {
            @Override
            public void onSuccess(SubmitResponse result) {
                activity.hideLoading();
                CompleteActivity.start(activity, result.studentHomeworkId);
                activity.finish();
            }

            @Override
            public void onFailure(BaseException exception, Throwable response) {
                activity.hideLoading();
                activity.apiClient.handleError(exception, response);
            }
        });
    }
}
