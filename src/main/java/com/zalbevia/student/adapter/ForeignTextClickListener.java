/*
 * Handles taps on a question's foreign-language text the same way the audio icon does. Unless the
 * tap is a rapid repeat, it sets the activity's currentMode to 1 and toggles the question's audio
 * through the adapter.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.util.DimenUtils;
import com.zalbevia.student.activity.HwContentActivity;
import com.zalbevia.student.response.vo.Question;

class ForeignTextClickListener implements View.OnClickListener {
    final QuestionPagerAdapter owner;
    final Question question;
    final QuestionPagerAdapter.QuestionHolder holder;

    ForeignTextClickListener(QuestionPagerAdapter owner, Question question, QuestionPagerAdapter.QuestionHolder holder) {
        this.owner = owner;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // owner.context must be a HwContentActivity, or the cast on the next line throws.
        if(!DimenUtils.isFastClick()) {
            ((HwContentActivity)owner.context).currentMode = 1;
            owner.toggleAudio(question, holder.audioIcon);
        }
    }
}
