package com.zalbevia.util;

import android.os.SystemClock;

public class DimenUtils {

    private static long lastClickTime;

    /**
     * True for a tap that comes within half a second of the last one let through.
     */
    public static boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now >= lastClickTime && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
