package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * A page of a homework: its picture or media and its questions, or a choice topic's options
 * (contents), confirmed once the student has confirmed a pick.
 */
public class Topic {
    public int id;
    public int type;
    public String foreignTitle;
    public String imgUrl;
    public String mediaUrl;
    public List<Question> questions;
    public List<TopicContent> contents;
    public boolean isConfirmed;
}
