package com.zalbevia.student.response.vo;

/**
 * One sentence of a topic: its texts, its audio and the student's answer, if any.
 */
public class Question {
    public int id;
    public int topicId;
    public String foreignText;
    public String nativeText;
    public String audioUrl;
    public boolean canUseKDXF;
    public Answer answer;
    /**
     * Where the sentence starts in its topic's media, in milliseconds.
     */
    public int timeline;
}
