package com.zalbevia.student.activity;

import android.os.Handler;

import java.util.TimerTask;

/**
 * The splash countdown: once the ad has shown for AD_MILLIS, leaves for the home screen, or the
 * login screen when nobody is logged in.
 */
class CountdownTask extends TimerTask {
    static final long AD_MILLIS = 3000;

    final AdActivity adActivity;
    final Handler handler;

    CountdownTask(AdActivity adActivity, Handler handler) {
        this.adActivity = adActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - adActivity.startTime < AD_MILLIS) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adActivity.isFinishing()) {
                    return;
                }
                adActivity.cancelCountdown();
                if (adActivity.userManager.isLoggedIn()) {
                    TabActivity.start(adActivity);
                } else {
                    LoginActivity.start(adActivity);
                }
                adActivity.finish();
            }
        });
    }
}
