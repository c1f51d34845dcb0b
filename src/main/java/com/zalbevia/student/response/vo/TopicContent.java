package com.zalbevia.student.response.vo;

/**
 * An option of a choice topic: its text, its audio, and whether it is the right one.
 */
public class TopicContent {
    public int id;
    public String text;
    public String audioUrl;
    public boolean isAnswer;
}
