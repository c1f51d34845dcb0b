package com.zalbevia.student.response.vo;

/**
 * An option of a choice topic.
 */
public class TopicContent {
    public String audioUrl;
}
