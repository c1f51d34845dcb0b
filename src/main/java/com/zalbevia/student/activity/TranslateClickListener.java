/*
 * Each tap flips the activity's showNative flag, mirrors it on the translate button's selected
 * state and redraws the question, so the text alternates on every tap.
 */
package com.zalbevia.student.activity;

import android.view.View;

/**
 * Switches the question text between its foreign and native text.
 */
class TranslateClickListener implements View.OnClickListener {
    final HorizontalReadActivity activity;

    TranslateClickListener(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNative = !activity.showNative;
        activity.translateButton.setSelected(activity.showNative);
        activity.refreshQuestion();
    }
}
