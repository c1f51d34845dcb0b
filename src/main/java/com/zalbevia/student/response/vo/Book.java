package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * A book of the library. info is its name; type tells its kind (2 is a video book, 4 a class
 * book); studyCount is how many students studied it.
 */
public class Book {
    public int id;
    public String info;
    public int type;
    public String coverUrl;
    public String coverLandscapeUrl;
    public int studyCount;
    public List<Lesson> lessons;
}
