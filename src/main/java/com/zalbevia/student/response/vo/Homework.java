package com.zalbevia.student.response.vo;

import java.util.List;

/**
 * A homework as the teacher or the book made it: its type (1 read-along, 3/5 recorded video,
 * 4 dubbing, 6 click-read, 9 text read, 10 vertical read, 11 choice), texts, media and topics.
 */
public class Homework {
    public int id;
    public byte type;
    public String name;
    public String info;
    public String hwDesc;
    public String coverUrl;
    public AudioData audioDescData;
    public HwConfig hwConfig;
    public List<Topic> topics;
    /**
     * Whether the student may answer it (record a dubbing) from the song screen.
     */
    public boolean canBeAnswered;
    /**
     * The type and mode it is opened in, and the mode its screen links to (set by the opener).
     */
    public HwTypeAndMode curTypeAndMode;
    public HwTypeAndMode gotoModeTypeAndMode;
}
