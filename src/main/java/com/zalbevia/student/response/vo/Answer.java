package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * The student's answer to a question: the uploaded recording and, when scored, a score per word.
 */
public class Answer {
    public String mediaUrl;
    public List<Integer> wordScores;
}
