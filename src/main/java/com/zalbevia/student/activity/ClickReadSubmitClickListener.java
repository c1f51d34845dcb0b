package com.zalbevia.student.activity;

import android.view.View;

class ClickReadSubmitClickListener implements View.OnClickListener {
    final ClickReadActivity activity;

    ClickReadSubmitClickListener(ClickReadActivity activity) {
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
