/*
 * Estimates server time by pairing the last reported server timestamp with the monotonic
 * elapsed-realtime clock, and groups timestamps into days whose boundary falls at 16:00 UTC.
 */
package com.syvetor.gzsyhsdk.util;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ServerClock {

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Integer.MIN_VALUE marks never set; until setServerTime runs, the device wall clock is
     * returned instead.
     */
    private static long serverTimeBase = Integer.MIN_VALUE;
    private static long elapsedBase = Integer.MIN_VALUE;

    public static void setServerTime(long serverTimeMillis) {
        serverTimeBase = serverTimeMillis;
        elapsedBase = SystemClock.elapsedRealtime();
    }

    public static long currentServerTimeMillis() {
        if (serverTimeBase == Integer.MIN_VALUE || elapsedBase == Integer.MIN_VALUE) {
            return System.currentTimeMillis();
        }
        long elapsedNow = SystemClock.elapsedRealtime();
        // Elapsed realtime ignores changes to the device clock, so a user changing the time does
        // not shift this estimate.
        return serverTimeBase + (elapsedNow - elapsedBase);
    }

    /**
     * For example 15:59 and 16:00 UTC on one date fall on different days, while 16:00 on one date
     * and 10:00 the next share a day.
     */
    public static boolean isSameServerDay(long timeA, long timeB) {
        long baseA = (timeA / ONE_DAY_MILLIS) * ONE_DAY_MILLIS;
        long baseB = (timeB / ONE_DAY_MILLIS) * ONE_DAY_MILLIS;
        long hourA = (timeA % ONE_DAY_MILLIS) / ONE_HOUR_MILLIS;
        long hourB = (timeB % ONE_DAY_MILLIS) / ONE_HOUR_MILLIS;
        // UTC 16 点及之后算作下一天
        if (hourA >= 16) {
            baseA = baseA + ONE_DAY_MILLIS;
        }
        if (hourB >= 16) {
            baseB = baseB + ONE_DAY_MILLIS;
        }
        return baseA == baseB;
    }
}
