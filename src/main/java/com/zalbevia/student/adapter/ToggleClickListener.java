/*
 * Flips the adapter-wide foreignShown flag on each tap, then refreshes this holder's translation
 * label and foreign text. The flag lives on the adapter rather than on the question, so one tap
 * changes it for every page that adapter draws.
 */
package com.zalbevia.student.adapter;

import android.view.View;

import com.zalbevia.student.response.vo.Question;

class ToggleClickListener implements View.OnClickListener {
    final QuestionPagerAdapter owner;
    final QuestionPagerAdapter.QuestionHolder holder;
    final Question question;

    ToggleClickListener(QuestionPagerAdapter owner, QuestionPagerAdapter.QuestionHolder holder, Question question) {
        this.owner = owner;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        owner. foreignShown = !owner.foreignShown;
        owner.updateTranslationLabel(holder);
        owner.setTextFor(holder.foreignText, question);
    }
}
