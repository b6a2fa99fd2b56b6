/*
 * Static date helpers that work in the default time zone and locale. The string form of
 * daysBetween parses both dates as yyyy-MM-dd and passes them to the millisecond form. That form
 * moves each time to local midnight through getDayStart and then divides the difference by one
 * day.
 */
package com.syvetor.basis.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期的格式化、按天计算与取时分
 */
public class DateUtils3 {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtils3() {
    }

    public static String formatDate(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    public static String formatDate(Date date, DateStyle style) {
        // A null date or style gives null instead of throwing.
        if (date == null || style == null) {
            return null;
        }
        return new SimpleDateFormat(style.getPattern(), Locale.getDefault()).format(date);
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数（first 减 second），无法解析时返回 -1
     */
    public static int daysBetween(String first, String second) {
        // SimpleDateFormat is lenient by default, so an out-of-range value such as month 13 rolls
        // over instead of failing to parse.
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getPattern(), Locale.getDefault());
        try {
            return daysBetween(format.parse(first).getTime(), format.parse(second).getTime());
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * 两个时刻所在日期相差的天数（first 减 second）
     */
    public static int daysBetween(long first, long second) {
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes. For example, 23
        // hours between midnights is about 0.96 days, which rounds to 1. A later first time gives
        // a positive result.
        return (int) Math.round((getDayStart(first) - getDayStart(second)) / (double) DAY_MILLIS);
    }

    /**
     * 时刻所在日期零点的时间戳
     */
    public static long getDayStart(long time) {
        // Clearing the hour, minute, second and millisecond fields yields local midnight of the
        // same calendar day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds calendar days, so the time of day is kept across daylight-saving shifts and month
        // or year boundaries roll over.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }
}
