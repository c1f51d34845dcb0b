package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Topic;

/** A topic row (tag: the topic) offers the topic's homework types. */
class TopicItemListener implements View.OnClickListener {
    final BookDetailActivity activity;

    TopicItemListener(BookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchHomeworkTypes(((Topic) v.getTag()).id, 2);
    }
}
