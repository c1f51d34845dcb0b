/*
 * Timer tick that posts one banner switch to the Handler's thread, so view changes stay off the
 * Timer thread.
 */
package com.zalbevia.student.fragment;

import android.os.Handler;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

    final HwInfoFragment fragment;

    final Handler handler;

    BannerTimerTask(HwInfoFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        // An empty or null list leaves nothing to index, so the tick does nothing.
        if (this.fragment.bannerTexts != null && this.fragment.bannerTexts.size() > 0) {
            this.handler.post(new BannerSwitchRunnable(this));
        }
    }
}
