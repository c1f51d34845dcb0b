package com.zalbevia.student.activity;

import android.util.DisplayMetrics;

/**
 * Keeps the question text to a quarter of the screen's height; longer text scrolls.
 */
class DelayedLayoutRunnable implements Runnable {
    final HorizontalReadActivity activity;

    DelayedLayoutRunnable(HorizontalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.windowManager.getDefaultDisplay().getMetrics(metrics);
        activity.questionText.setMaxHeight(metrics.heightPixels / 4);
    }
}
