// Stand-in for the unserved utilcode 1.3.x library (com.blankj): date parsing, formatting and spans to now.
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    public static Date string2Date(String time) {
        return string2Date(time, DEFAULT_PATTERN);
    }

    /** An unparsable time gives new Date(-1). */
    public static Date string2Date(String time, String pattern) {
        return new Date(string2Millis(time, pattern));
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** |now - time| in the given unit (truncated); now is counted in whole seconds. */
    public static long getTimeSpanByNow(String time, ConstUtils.TimeUnit unit) {
        long now = System.currentTimeMillis() / 1000 * 1000;
        long span = Math.abs(now - string2Millis(time, DEFAULT_PATTERN));
        switch (unit) {
            case SEC:
                return span / 1000;
            case MIN:
                return span / 60000;
            case HOUR:
                return span / 3600000;
            case DAY:
                return span / 86400000;
            default:
                return span;
        }
    }

    /** 刚刚, N秒前, N分钟前, 今天HH:mm, 昨天HH:mm, else yyyy-MM-dd. */
    public static String getFriendlyTimeSpanByNow(String time) {
        long millis = string2Millis(time, DEFAULT_PATTERN);
        long now = System.currentTimeMillis();
        long span = now - millis;
        if (span < 0) {
            return String.format("%tc", millis);
        }
        if (span < 1000) {
            return "刚刚";
        } else if (span < 60000) {
            return String.format(Locale.getDefault(), "%d秒前", span / 1000);
        } else if (span < 3600000) {
            return String.format(Locale.getDefault(), "%d分钟前", span / 60000);
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long wee = today.getTimeInMillis();
        if (millis >= wee) {
            return String.format("今天%tR", millis);
        } else if (millis >= wee - 86400000) {
            return String.format("昨天%tR", millis);
        } else {
            return String.format("%tF", millis);
        }
    }

    private static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
