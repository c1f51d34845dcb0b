package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zalbevia.student.R;

/**
 * Plays a homework's video, a local file or a URL, under its description.
 */
public class VideoActivity extends BaseActivity2 {

    public static void start(Context context, String videoPath, String info, boolean autoPlay) {
        context.startActivity(new Intent(context, VideoActivity.class)
                .putExtra("INTENT_VIDEO_PATH", videoPath)
                .putExtra("INTENT_INFO", info)
                .putExtra("INTENT_AUTO_PLAY", autoPlay));
    }

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initHeader();
        setHeaderTitle(getIntent().getStringExtra("INTENT_INFO"));
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("INTENT_VIDEO_PATH"));
        if (getIntent().getBooleanExtra("INTENT_AUTO_PLAY", false)) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
