package com.zalbevia.student.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbevia.student.response.vo.Answer;
import com.zalbevia.util.JsonUtil;

/**
 * The answers uploaded from this device, by homework and question, kept across restarts so that a
 * homework begun here can be finished and submitted later.
 */
public class AnswerStore {
    private final SharedPreferences preferences;

    public AnswerStore(Context context) {
        preferences = context.getSharedPreferences("answers", Context.MODE_PRIVATE);
    }

    public void saveAnswer(int homeworkId, int questionId, Answer answer) {
        preferences.edit().putString(homeworkId + "_" + questionId, JsonUtil.toJson(answer)).apply();
    }

    /**
     * null when none is kept.
     */
    public Answer getAnswer(int homeworkId, int questionId) {
        String json = preferences.getString(homeworkId + "_" + questionId, null);
        return json == null ? null : JsonUtil.fromJson(json, Answer.class);
    }

    public void deleteAnswer(int homeworkId, int questionId) {
        preferences.edit().remove(homeworkId + "_" + questionId).apply();
    }
}
