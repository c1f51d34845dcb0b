package com.zalbevia.student.activity;

import android.view.View;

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
        if (activity.completedCount < activity.homeworkManager.getQuestionCount()) {
            activity.showToast("还有题目没有完成");
            return;
        }
        activity.submitHomework();
    }
}
