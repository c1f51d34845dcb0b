/*
 * Configures one picker of a year, month and day trio with its range, starting value and share of
 * the row, and gives it a listener that, whenever the year or month picker changes, works out that
 * month's length from both pickers' current values and makes it the day picker's maximum. Each
 * picker passed to setup gets its own listener, and changes made on the day picker are ignored.
 * getDaysInMonth takes a month from 1 to 12, as the month picker holds it.
 */
package com.zalbevia.util;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day pickers side by side: a change of year or month keeps the day picker within
 * that month's days.
 */
public class DatePickerHelper {

    /**
     * weight is the picker's share of its row's width; month is 1..12.
     */
    public static void setup(NumberPicker picker, int min, int max, int value, int weight,
                             NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Without this, scrolling past the last year, month or day would jump back to the first.
        picker.setWrapSelectorWheel(false);
        ((LinearLayout.LayoutParams) picker.getLayoutParams()).weight = weight;
        picker.setOnValueChangedListener(new DayRangeListener(yearPicker, monthPicker, dayPicker));
    }

    /**
     * For month 2 of a leap year this returns 29; for month 4 it returns 30.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Drops the fields taken from the current time, so the result depends only on the year and
        // month set below.
        calendar.clear();
        // Calendar counts months from 0, so month 1 (January) becomes 0.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static class DayRangeListener implements NumberPicker.OnValueChangeListener {
        final NumberPicker yearPicker;
        final NumberPicker monthPicker;
        final NumberPicker dayPicker;

        DayRangeListener(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
            this.yearPicker = yearPicker;
            this.monthPicker = monthPicker;
            this.dayPicker = dayPicker;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Lowering the day picker's maximum also lowers its value when the value is past it,
            // so day 31 becomes 30 when April is picked.
            if (picker != dayPicker) {
                dayPicker.setMaxValue(getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()));
            }
        }
    }
}
