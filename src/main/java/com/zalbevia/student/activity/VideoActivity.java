/*
 * Starts from a path and title passed as extras, sets the path on a VideoView, and plays either at
 * once or when the play button is tapped. The play button is hidden while playing and shown again
 * when playback completes, so the same button replays the video.
 */
package com.zalbevia.student.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.zalbevia.student.R;

/**
 * Plays a homework's video from its local file under the homework's title. Started to play at
 * once, or with a play button.
 */
public class VideoActivity extends BusActivity {

    /**
     * The path is handed to setVideoPath as given; the dub-topic listener passes a URL built by
     * getFullUrl.
     */
    public static void start(Context context, String path, String title, boolean autoPlay) {
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("INTENT_VIDEO_PATH", path)
                .putExtra("INTENT_VIDEO_TITLE", title).putExtra("INTENT_AUTO_PLAY", autoPlay));
    }

    VideoView videoView;
    View playButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        initHeader();
        setHeaderTitle(getIntent().getStringExtra("INTENT_VIDEO_TITLE"));
        videoView = (VideoView) findViewById(R.id.video_view);
        playButton = findViewById(R.id.video_play);
        videoView.setVideoPath(getIntent().getStringExtra("INTENT_VIDEO_PATH"));
        // Completion shows the button again, and tapping it calls play, which starts the finished
        // video again from the beginning.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setVisibility(View.VISIBLE);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        // Without the extra the default is false, so the screen waits for the play button.
        if (getIntent().getBooleanExtra("INTENT_AUTO_PLAY", false)) {
            play();
        }
    }

    void play() {
        playButton.setVisibility(View.GONE);
        videoView.start();
    }
}
