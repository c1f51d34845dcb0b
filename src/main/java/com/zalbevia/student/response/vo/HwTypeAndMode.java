package com.zalbevia.student.response.vo;

/**
 * A way to do a book's homework: its type and the mode it opens in (for a read-along, 1 pictures,
 * 2 question by question).
 */
public class HwTypeAndMode {
    public byte type;
    public byte mode;
}
