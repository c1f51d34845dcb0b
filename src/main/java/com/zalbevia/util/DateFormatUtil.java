package com.zalbevia.util;

import java.util.Locale;

public class DateFormatUtil {

    /**
     * millis as "mm:ss", such as 65000 as "01:05".
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
