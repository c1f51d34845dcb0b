package com.zalbevia.student.response.vo;

/**
 * A way a book's homework can be done: its homework type, its mode (1 learn, 2 read along or dub,
 * 3/4 choice) and the name shown for it.
 */
public class HwTypeAndMode {
    public byte type;
    public byte mode;
    public String name;
}
