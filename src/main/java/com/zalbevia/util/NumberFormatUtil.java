package com.zalbevia.util;

import java.util.Locale;

public class NumberFormatUtil {

    /**
     * Counts from ten thousand on in 万 with one decimal: 12345 gives "1.2万", 980 gives "980".
     */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f万", count / 10000f);
    }
}
