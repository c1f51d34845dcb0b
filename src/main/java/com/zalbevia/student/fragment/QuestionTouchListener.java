/*
 * Touch handler on the click-read pages that turns a press on a question into a QuestionClickEvent
 * posted on the app event bus.
 */
package com.zalbevia.student.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.zalbevia.student.event.clickread.QuestionClickEvent;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.response.vo.Question;

class QuestionTouchListener implements View.OnTouchListener {

    final ClickReadFragment.ClickReadAdapter clickReadAdapter;
    final ClickReadFragment fragment;

    QuestionTouchListener(ClickReadFragment.ClickReadAdapter clickReadAdapter, ClickReadFragment fragment) {
        this.clickReadAdapter = clickReadAdapter;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A question is picked once per press, and only while flipped.
        if (this.clickReadAdapter.fragment.flipped && event.getAction() == MotionEvent.ACTION_DOWN) {
            // findQuestionAt maps the view and touch point to a question; null means the press hit
            // no question, and nothing is posted.
            Question question = this.clickReadAdapter.findQuestionAt(v, event);
            if (question != null) {
                // Existing selections are cleared before the event is posted, so only the new
                // question is selected.
                this.clickReadAdapter.fragment.deselectAll();
                AppEventBus.getInstance().post(new QuestionClickEvent().setQuestion(question));
            }
        }
        // Always returns false, so the touch is never consumed and the view's other handlers still
        // receive it.
        return false;
    }
}
