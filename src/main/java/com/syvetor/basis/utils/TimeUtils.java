/*
 * Small time helpers that use the default time zone and locale.
 */
package com.syvetor.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：时间工具：当前时间文本、同一天判断、相隔天数
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * 当前时间的文本（用于日志行）
     */
    public static String getCurrentTime() {
        // SimpleDateFormat is not thread-safe, so a new formatter is created for each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
    }

    public static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        // Compares year and day of year in the default zone, so 23:59 and 00:01 on the next day
        // are different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 从 start 到 end 经过的整天数
     */
    public static long daysBetween(long start, long end) {
        // Integer division truncates toward zero. 47 hours gives 1, and -47 hours gives -1.
        return (end - start) / DAY_MILLIS;
    }
}
