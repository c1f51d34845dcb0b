package com.zalbevia.student.fragment;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread and moves the banner on by one picture on the handler's thread.
 */
class BookHomeScrollTask extends TimerTask {
    final BookHomeFragment fragment;
    final Handler handler;

    BookHomeScrollTask(BookHomeFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
            }
        });
    }
}
