package com.seltetix.jisuqd.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Times shown relative to now.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Epoch milliseconds as 刚刚 (under a minute), N分钟前, N小时前 (under a day), 昨天 (the calendar
     * day before today) or yyyy-MM-dd. Times ahead of now by a minute or more show the date.
     */
    public static String getShortTime(long millis) {
        long now = System.currentTimeMillis();
        long diff = now - millis;
        if (diff > -MINUTE && diff < MINUTE) {
            return "刚刚";
        }
        if (diff > 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff > 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        if (diff > 0 && time.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
