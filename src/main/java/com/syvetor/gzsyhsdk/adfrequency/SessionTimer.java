/*
 * Measures time from start() on the monotonic elapsedRealtime clock and reports a timeout after
 * timeoutMillis, which defaults to 30 minutes. A start time of zero means the timer was never
 * started or has been reset.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import android.os.SystemClock;

/**
 * 计时器：记录开始时间并判断是否超时.
 */
public class SessionTimer {

    /**
     * 超时时长（毫秒）
     */
    public long timeoutMillis = 30 * 60 * 1000L;

    public boolean timing;

    private long startTime;

    public void reset() {
        startTime = 0;
    }

    public boolean isTimedOut() {
        if (startTime > 0) {
            return SystemClock.elapsedRealtime() - startTime > timeoutMillis;
        }
        return false;
    }

    public void checkTimeout() {
        // Only clears the timer when callers have set timing.
        if (timing && isTimedOut()) {
            timing = false;
            reset();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }
}
