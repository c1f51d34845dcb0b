package com.zalbevia.student.event.clickread;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.response.vo.Question;

/**
 * A tap on a question's region of a click-read page. Being a QuestionHolder, it reaches the
 * screens that hear QuestionHolder.
 */
public class QuestionClickEvent extends Holders.QuestionHolder {

    public QuestionClickEvent setQuestion(Question question) {
        setValue(question);
        return this;
    }
}
