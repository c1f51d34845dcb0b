package com.zalbevia.view.lrcview;

/**
 * A line of lyrics and when it starts, in milliseconds.
 */
public class LrcLine {
    public final long time;
    public final String text;

    public LrcLine(long time, String text) {
        this.time = time;
        this.text = text;
    }
}
