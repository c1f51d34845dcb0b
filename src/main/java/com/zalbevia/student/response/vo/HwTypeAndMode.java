package com.zalbevia.student.response.vo;

/**
 * A way to do a book's lesson: a homework type and a mode, under a name.
 */
public class HwTypeAndMode {
    public int type;
    public int mode;
    public String name;
}
