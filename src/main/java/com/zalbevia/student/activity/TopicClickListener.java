package com.zalbevia.student.activity;

class TopicClickListener extends LessonClickListener {

    TopicClickListener(BookDetailActivity activity) {
        super(activity);
    }
}
