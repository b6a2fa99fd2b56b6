/*
 * Singleton wrapper around System.currentTimeMillis, giving callers one object to read wall-clock
 * time from.
 */
package com.syvetor.basis.utils;

/**
 * 描述：提供当前时间
 */
public class TimeHelper {

    private static final TimeHelper INSTANCE = new TimeHelper();

    public static TimeHelper getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
