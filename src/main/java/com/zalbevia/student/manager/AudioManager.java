package com.zalbevia.student.manager;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.zalbevia.student.holder.Holders;

import java.io.IOException;

/**
 * The app's one audio player. It plays a local file or a URL; the bus hears a PlaybackStartHolder
 * when playback starts and a PlaybackEndHolder when it ends or is stopped.
 */
public class AudioManager {
    private static AudioManager instance;

    private MediaPlayer player;

    public static synchronized AudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * The screen's volume keys then set the volume of what this player plays.
     */
    public void bind(Activity activity) {
        activity.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
    }

    public boolean play(String path) {
        return play(path, 0);
    }

    /**
     * Plays path from position (milliseconds); false when it cannot be played.
     */
    public boolean play(String path, int position) {
        release();
        if (path == null) {
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return false;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    stop();
                }
            }
        });
        player = mediaPlayer;
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
        AppEventBus.getInstance().post(new Holders.PlaybackStartHolder());
        return true;
    }

    public void stop() {
        if (release()) {
            AppEventBus.getInstance().post(new Holders.PlaybackEndHolder());
        }
    }

    /**
     * Frees the player without telling the bus; true if something was loaded.
     */
    public boolean release() {
        if (player == null) {
            return false;
        }
        player.release();
        player = null;
        return true;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    /**
     * Length of the audio at path in milliseconds, 0 when it cannot be read.
     */
    public static int getDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            mediaPlayer.release();
        }
    }
}
