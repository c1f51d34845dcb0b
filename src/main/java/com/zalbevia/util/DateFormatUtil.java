package com.zalbevia.util;

import java.util.Calendar;

public class DateFormatUtil {

    /**
     * Today's weekday, 1 = Sunday through 7 = Saturday.
     */
    public static int getWeekday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }
}
