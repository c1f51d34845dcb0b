package com.zalbevia.student.response.vo;

import java.util.List;

/** A lesson of a book and its topics. */
public class Lesson {
    public int id;
    public String name;
    public List<Topic> topics;
}
