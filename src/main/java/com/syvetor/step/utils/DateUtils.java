/*
 * Date-to-millisecond helpers for step record queries: a day's start through StepDateUtils, or the
 * instant itself.
 */
package com.syvetor.step.utils;

import java.util.Date;

/**
 * 描述：系统计步记录查询用的时间值（毫秒）：某天 0 点、某一时刻
 */
public class DateUtils {

    public static long startOfDayMillis(Date date) {
        return StepDateUtils.getStartOfDay(date);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }
}
