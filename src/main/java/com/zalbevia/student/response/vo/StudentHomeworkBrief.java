package com.zalbevia.student.response.vo;

/**
 * A classmate who finished the same homework.
 */
public class StudentHomeworkBrief {
    public String name;
    public String portraitUrl;
    public Integer score;
    public Integer medalType;
}
