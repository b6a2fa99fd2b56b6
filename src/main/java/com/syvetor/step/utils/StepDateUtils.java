/*
 * Day-bound helpers in milliseconds: the start comes from DateUtils3 and the end from a Calendar
 * in the default time zone.
 */
package com.syvetor.step.utils;

import com.syvetor.basis.utils.date.DateUtils3;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：计步用的日期工具：某天的开始（0 点）与结束（23:59:59.999）时刻
 */
public class StepDateUtils {

    public static long getStartOfDay(Date date) {
        return DateUtils3.getDayStart(date.getTime());
    }

    public static long getEndOfDay(Date date) {
        // Only time fields are overwritten, so the date is kept: 10:15 on a day becomes
        // 23:59:59.999 that same day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
