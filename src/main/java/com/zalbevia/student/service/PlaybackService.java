/*
 * Keeps an ongoing notification in step with the shared AudioManager's playing state. A start
 * intent either carries a new title in SONGTITLE or, with the TOGGLE action, posts a pause or
 * resume event chosen by whether audio plays now; both paths then redraw the notification. A tap
 * on the notification starts this service again with TOGGLE. A PlayStateHolder event from the bus
 * also redraws it. The service is on the bus from onCreate to onDestroy, and destroying it removes
 * the notification.
 */
package com.zalbevia.student.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.AppEventBus;
import com.zalbevia.student.manager.AudioManager;

import org.greenrobot.eventbus.Subscribe;

/**
 * While a song plays, shows a notification with its title (SONGTITLE extra) and whether it plays;
 * a tap on it pauses or resumes the song screen (PauseSongHolder, ResumeSongHolder).
 */
public class PlaybackService extends Service {
    private static final String CHANNEL = "playback";
    private static final int NOTIFICATION_ID = 1;
    private static final String ACTION_TOGGLE = "TOGGLE";

    /**
     * The last title received; a TOGGLE intent leaves it unchanged.
     */
    private String title;

    @Override
    public void onCreate() {
        super.onCreate();
        AppEventBus.getInstance().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_TOGGLE.equals(intent.getAction())) {
            // A tap while audio plays asks for a pause, any other tap for a resume; the song
            // screen acts on it through the bus.
            AppEventBus.getInstance().post(AudioManager.getInstance(this).isPlaying() ? new Holders.PauseSongHolder() : new Holders.ResumeSongHolder());
        } else if (intent != null) {
            title = intent.getStringExtra("SONGTITLE");
        }
        showNotification();
        // The system does not restart the service after killing it, so no null intent comes from a
        // restart.
        return START_NOT_STICKY;
    }

    /**
     * The song screen played or paused.
     */
    @Subscribe
    public void onEventMainThread(Holders.PlayStateHolder holder) {
        showNotification();
    }

    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel whose id already exists changes nothing, so this runs on every
            // redraw; low importance keeps the notification silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "播放", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // The same request code and action are used each time, so every redraw yields an
        // equivalent pending intent; FLAG_IMMUTABLE is required on newer Android versions.
        Intent toggle = new Intent(this, PlaybackService.class).setAction(ACTION_TOGGLE);
        builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(AudioManager.getInstance(this).isPlaying() ? "正在播放" : "已暂停")
                .setOngoing(true)
                .setContentIntent(PendingIntent.getService(this, 0, toggle, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        AppEventBus.getInstance().unregister(this);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
