package com.zalbevia.student.response.vo;

/**
 * How the teacher set a homework up: showOther 1 lists classmates who finished, play 1 plays each
 * question's audio by itself, translate 3 hides translations; fullScore is the top score.
 */
public class HwConfig {
    public int showOther;
    public int play;
    public int translate;
    public int fullScore;
}
