package com.solberel.Uboche4Client.util.StatusBarUtil;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. Server times are strings of epoch seconds.
 */
public class DateUtils {

    /**
     * A day counts as a fixed 86,400,000 ms, not by calendar.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Returns a new Date and leaves the given one unchanged. Uses the default time zone.
     */
    public static Date addTime(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    public static int getDateField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * Formats epoch seconds with the pattern; empty gives "", text that is no number is returned
     * as it is.
     */
    public static String timeFormat(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // Seconds are turned into milliseconds, e.g. "1700000000" gives 1700000000000.
            return date2Str(new Date(Long.parseLong(seconds.trim()) * 1000), pattern);
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    public static Date timeStamp2Date(String seconds) {
        // Unlike timeFormat, this throws NumberFormatException on text that is not a number.
        return new Date(Long.parseLong(seconds.trim()) * 1000);
    }

    public static String date2Str(Date date, String pattern) {
        // A new formatter is made per call, so callers on different threads share none. Uses the
        // default locale and zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses the text with the pattern, null when it does not match.
     */
    public static Date str2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole years from start to end (milliseconds), counted by calendar date.
     */
    public static int getYearsBetween(long startMillis, long endMillis) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endMillis);
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        // Takes off one year until the end date reaches the start's month and day. For example,
        // from 15 March to 14 March ten years later gives 9.
        if (end.get(Calendar.MONTH) < start.get(Calendar.MONTH)
                || end.get(Calendar.MONTH) == start.get(Calendar.MONTH)
                && end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return years;
    }

    /**
     * Whole days from start to end (milliseconds).
     */
    public static Long getDaysBetween(Long startMillis, Long endMillis) {
        // Truncates toward zero, so 47 hours gives 1. An end before the start gives a negative
        // count; a null argument throws on unboxing.
        return (endMillis - startMillis) / DAY_MILLIS;
    }

    /**
     * The time from start to end (epoch seconds) as days, hours and minutes, e.g. "1天2小时5分钟",
     * "2小时0分钟", "5分钟".
     */
    public static String getTimeDifference(long startSeconds, long endSeconds) {
        // A negative span counts as 0 and gives "0分钟". Leftover seconds are dropped: 3719 s is 61
        // minutes, giving "1小时1分钟".
        long minutes = Math.max(0, endSeconds - startSeconds) / 60;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "天" + hours + "小时" + mins + "分钟";
        }
        if (hours > 0) {
            return hours + "小时" + mins + "分钟";
        }
        return mins + "分钟";
    }
}
