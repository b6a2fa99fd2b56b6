/*
 * One-way process-wide flag: register() sets it, nothing here clears it, and volatile shares the
 * write across threads.
 */
package com.syvetor.gzsyhsdk.privacy.state;

/**
 * 描述：记录设备环境信息是否已登记（本进程内只登记一次）
 */
public class DeviceStateHolder {

    private static volatile boolean registered;

    public static boolean isRegistered() {
        return registered;
    }

    public static void register() {
        registered = true;
    }
}
