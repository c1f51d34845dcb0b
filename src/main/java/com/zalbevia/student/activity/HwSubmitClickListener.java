package com.zalbevia.student.activity;

import android.view.View;

/**
 * Hands the homework in once every question is answered.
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
        } else {
            activity.submitHomework();
        }
    }
}
