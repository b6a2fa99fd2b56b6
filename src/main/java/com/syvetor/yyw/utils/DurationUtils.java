package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.date.DateUtils3;

import java.util.Calendar;
import java.util.Date;

/**
 * 描述：时长换算与点击限制的解锁时间
 */
public class DurationUtils {

    /**
     * 秒数换算为 {时, 分, 秒}
     */
    public static int[] toHms(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return new int[]{seconds / 3600, seconds % 3600 / 60, seconds % 60};
    }

    /**
     * 整点点击限制的解锁时间：最后一次点击之后的下一个整点
     */
    public static long getTimeClickUnlockMillis(Date clickTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clickTime);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * 给定日期次日零点
     */
    public static long getTomorrowStartMillis(Date date) {
        return DateUtils3.addDays(new Date(DateUtils3.getDayStart(date.getTime())), 1).getTime();
    }
}
