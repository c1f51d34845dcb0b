package com.zalbevia.student.response.vo;

/**
 * One way a book's homework can be done: its homework type and mode.
 */
public class HwTypeAndMode {
    public byte type;
    public byte mode;
}
