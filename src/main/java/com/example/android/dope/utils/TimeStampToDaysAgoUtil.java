/*
 * Turns an epoch-millisecond time into a relative Chinese label. It measures the distance from now
 * and picks the first unit that distance is under, counting a month as 30 days and a year as 365.
 */
package com.example.android.dope.utils;

/**
 * How long ago an epoch-millisecond time was: 刚刚, N分钟前, N小时前, N天前, N个月前, N年前.
 */
public class TimeStampToDaysAgoUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * A diff of 90 minutes gives 1小时前, since 5,400,000 / 3,600,000 truncates to 1; a future time
     * gives a negative diff, which is below MINUTE and so gives 刚刚.
     */
    public static String format(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }
}
