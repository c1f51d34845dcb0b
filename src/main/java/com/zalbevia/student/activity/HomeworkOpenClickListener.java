/*
 * Opens the finished homework again from the completion screen and picks the target screen by
 * homework.type. Types 1, 9 and 10 go to the content screen, 6 goes to click-read, 11 goes to the
 * select screen, and 3 to 5 play a video. Any other type does nothing.
 */
package com.zalbevia.student.activity;

import android.view.View;

import com.zalbevia.student.response.vo.Question;
import com.zalbevia.student.response.vo.Topic;

class HomeworkOpenClickListener implements View.OnClickListener{
    final CompleteActivity activity;

    HomeworkOpenClickListener(CompleteActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        //进入作业
        switch (activity.homework.type) {
            case 1:
            case 9:
            case 10:
                HwContentActivity.startWithStudentHomework(activity, activity.studentHomework, activity.homework);
                break;

            case 3:
            case 4:
            case 5:
                // The video is the first question's answer media in the first topic, resolved to a
                // local path by the manager. A missing topic, question or answer, or an empty
                // mediaUrl, leaves the tap without effect.
                if (activity.homework.topics != null
                        && activity.homework.topics.size() != 0) {
                    Topic topic = activity.homework.topics.get(0);
                    if (topic.questions != null && topic.questions.size() != 0) {
                        Question question = topic.questions.get(0);
                        if (question != null && question.answer != null &&
                                question.answer.mediaUrl != null && question.answer.mediaUrl.length() != 0) {
                            VideoActivity.start(activity, activity.manager.getLocalPath(question.answer.mediaUrl), activity.homework.info, true);
                        }
                    }
                }
                break;

            case 6:
                ClickReadActivity.launch(activity, activity.studentHomework, activity.homework);
                break;

            case 11:
                SelectActivity.start(activity, activity.studentHomework, activity.homework);
                break;
        }
    }
}
