package com.zalbevia.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Helpers for views: sizes, styled text and a guard against repeated taps.
 */
public class DimenUtils {
    private static long lastClickTime;

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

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

    /**
     * text in one colour.
     */
    public static CharSequence colorText(String text, int color) {
        return colorSpan(text, color, 0, text.length());
    }

    /**
     * text with the characters from start to end in one colour.
     */
    public static SpannableString colorSpan(String text, int color, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
