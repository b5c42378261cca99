package com.example.baselibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown in lists and details. Times are epoch milliseconds.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getDateString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isSameDate(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Reads a server time: a string of digits is epoch milliseconds, anything else is parsed with
     * the pattern (yyyy-MM-dd HH:mm:ss when null). Null when the text is empty or unreadable.
     */
    public static Date parseServerTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        try {
            return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern,
                    Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Post time in a feed: 刚刚, N分钟前, N小时前, N天前 within a week, then the date.
     */
    public static String DynamicTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return getDateString(time, isThisYear(time) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * Post or comment time on a detail page: 刚刚, N分钟前, N小时前, 昨天 HH:mm, then date and time.
     */
    public static String DynamicDeetailTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (isSameDate(new Date(time), new Date())) {
            return diff / HOUR + "小时前";
        } else if (isSameDate(new Date(time), new Date(System.currentTimeMillis() - DAY))) {
            return "昨天 " + getDateString(time, "HH:mm");
        }
        return getDateString(time, isThisYear(time) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /**
     * Last time a user was online: 刚刚, N分钟前, N小时前, N天前.
     */
    public static String NearbyPeopleTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /**
     * Start of a meeting session, e.g. 06月01日 20:00.
     */
    public static String MyMeetListTime(long time) {
        return getDateString(time, "MM月dd日 HH:mm");
    }

    /**
     * Remaining time of a count-down as HH:mm:ss.
     */
    public static String setLimitChatGroupTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static boolean isThisYear(long time) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) == year;
    }
}
