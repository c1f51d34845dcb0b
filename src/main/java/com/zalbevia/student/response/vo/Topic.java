package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * A page of a homework: its picture or media and its questions.
 */
public class Topic {
    public int id;
    public int type;
    public String foreignTitle;
    public String imgUrl;
    public String mediaUrl;
    public List<Question> questions;
}
