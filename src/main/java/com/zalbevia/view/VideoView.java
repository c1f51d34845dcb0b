package com.zalbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform video view under the names the screens use.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String path) {
        setVideoPath(path);
    }

    public void startVideo() {
        start();
    }

    public void pauseVideo() {
        pause();
    }

    public void seekVideoTo(long position) {
        seekTo((int) position);
    }

    public void stopVideo() {
        stopPlayback();
    }

    /**
     * Frees the player; the video is opened again when shown again.
     */
    public void releaseVideo() {
        suspend();
    }
}
