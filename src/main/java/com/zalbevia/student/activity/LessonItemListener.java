package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Lesson;

/** A lesson row (tag: the lesson) offers the lesson's homework types. */
class LessonItemListener implements View.OnClickListener {
    final BookDetailActivity activity;

    LessonItemListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchHomeworkTypes(((Lesson) v.getTag()).id, 1);
    }
}
