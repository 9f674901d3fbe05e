// Stand-in for the in-house com.lemon.utils module's TimeUtils: formats and parses times with SimpleDateFormat.
package com.lemon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowString() {
        return getNowString(DEFAULT_PATTERN);
    }

    public static String getNowString(String pattern) {
        return millis2String(getNowMills(), pattern);
    }

    public static String millis2String(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String date2String(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** Null when the text does not match the pattern. */
    public static Date string2Date(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return format(pattern).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time, or -1 when it does not parse. */
    public static long string2Millis(String time) {
        Date date = string2Date(time, DEFAULT_PATTERN);
        return date == null ? -1 : date.getTime();
    }

    /** Whether the time, in the given pattern, falls on today. */
    public static boolean isSameDay(String time, String pattern) {
        Date date = string2Date(time, pattern);
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Time minus now, in the given unit expressed in milliseconds (1 = ms, 1000 = s, 60000 = min...).
     * A time that does not parse counts as -1 ms.
     */
    public static long getTimeSpanByNow(String time, int unit, String pattern) {
        Date date = string2Date(time, pattern);
        long millis = date == null ? -1 : date.getTime();
        return (millis - getNowMills()) / unit;
    }
}
