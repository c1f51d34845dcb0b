package com.zalbevia.student.response.vo;

/**
 * A recorded audio: its address and its length in milliseconds.
 */
public class AudioData {
    public String mediaUrl;
    public int length;
}
