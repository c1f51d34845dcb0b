package com.zalbevia.student.response.vo;

/**
 * Where a video is (milliseconds) and whether it plays, as the song screen is told of it.
 */
public class EventVideo {
    public long curPosition;
    public boolean isPlaying;
}
