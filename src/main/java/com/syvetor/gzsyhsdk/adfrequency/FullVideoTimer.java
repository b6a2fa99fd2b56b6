/*
 * Pairs a full-screen video showing flag with a start time taken from SystemClock.elapsedRealtime,
 * dropping the flag once more than timeoutMillis (30 minutes by default) has passed.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import android.os.SystemClock;

public class FullVideoTimer {
    public boolean showing;
    public long timeoutMillis = 30 * 60 * 1000L;

    private long startedAt;


    public void reset() {
        startedAt = 0;
    }

    public boolean isExpired() {
        // A startedAt of 0 means not started, so a reset timer never expires.
        return startedAt > 0 && (SystemClock.elapsedRealtime() - startedAt) > timeoutMillis;
    }

    public void checkExpiry() {
        if (showing && isExpired()) {
            showing = false;
            reset();
        }
    }

    public long getStartedAt() {
        return startedAt;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
