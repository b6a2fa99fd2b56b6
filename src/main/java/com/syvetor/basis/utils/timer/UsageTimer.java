/*
 * A singleton stopwatch that adds app usage time, in milliseconds, to a long stored through
 * AdPreloader. start records an uptime mark and schedules this object on a private HandlerThread
 * 60000 ms later. Each firing saves a full minute and restarts the timer, so long sessions are
 * saved minute by minute. stop and pause save the partial minute and cancel the pending firing;
 * resume only calls start.
 */
package com.syvetor.basis.utils.timer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

public class UsageTimer implements RecordTimer, Runnable {
    private static final String storageKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});// 存储键名
    private TimerHandler handler;
    /**
     * Loaded once when the singleton is built; saveDuration adds to this in-memory copy and writes
     * it back.
     */
    private long totalDuration = AdPreloader.getInstance(AppContext.getContext())
            .getLong(storageKey, 0L); // 总使用时长（毫秒）
    private long startTime;
    private static final int MAX_DURATION_MS = 1000 * 60;

    public static UsageTimer getInstance() {
        return TimerSingletonHolder.INSTANCE;
    }

    private UsageTimer() {
        HandlerThread handlerThread = new HandlerThread(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new TimerHandler(handlerThread.getLooper()); // 在计时线程上创建Handler
    }

    private static class TimerSingletonHolder {
        private static final UsageTimer INSTANCE = new UsageTimer();
    }

    private void saveDuration(long durationMs) {
        AdPreloader preferences = AdPreloader.getInstance(AppContext.getContext());
        totalDuration += durationMs;
        preferences.putLong(storageKey, totalDuration);
        preferences.apply();
    }

    /**
     * 获取当前总计时长（包括当前运行中的时长）
     */
    public long getCurrentDuration() {
        // Reads the stored total rather than totalDuration and adds the time since the last mark;
        // for example, a stored 120000 plus 15000 ms since start gives 135000.
        long lastElapsedTime = 0;
        if (startTime != 0) {
            lastElapsedTime = SystemClock.uptimeMillis() - startTime;
        }
        return AdPreloader.getInstance(AppContext.getContext())
                .getLong(storageKey, 0L) + lastElapsedTime;
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        // run() executes on the timer thread after 60000 ms unless stop removes it first.
        handler.postDelayed(this, MAX_DURATION_MS);
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void stop() {
        // A startTime of 0 means the timer is not running, so a second stop saves nothing.
        if (startTime != 0) {
            long endTime = SystemClock.uptimeMillis();
            long elapsedTime = endTime - startTime;
            startTime = 0;
            // Only spans under 60000 ms are saved here; for example, 25000 ms after start adds
            // 25000.
            if (elapsedTime < MAX_DURATION_MS) {
                saveDuration(elapsedTime);
            }
        }
        // The pending minute callback is cancelled in every case, including when the timer was not
        // running.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // The saved amount is the fixed 60000 ms, not the measured time, and start then sets a
        // fresh mark.
        startTime = 0;
        // 已满1分钟保存一次
        saveDuration(MAX_DURATION_MS);
        start();
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
