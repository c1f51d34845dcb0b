/*
 * Plain data parsed from the server. Boxed fields such as score, fullScore, medalType and credit
 * stay null when the server leaves them out, while the primitive ones fall back to zero or false.
 */
package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * One student's copy of a homework. status: 1 to do, 2 done, 3 graded.
 */
public class StudentHomework {
    public int id;
    public int type;
    public int status;
    public boolean isRejected;
    public boolean isExercise;
    public String title;
    public String coverUrl;
    public long publishTime;
    public Integer fullScore;
    public Integer score;
    public Integer suggestScore;
    public Byte medalType;
    public String comment;
    public AudioData audioCmtData;
    public String rejectText;
    public AudioData audioRejData;
    public Integer credit;
    public String winText;
    public List<StudentHomeworkBrief> finishedStudents;
}
