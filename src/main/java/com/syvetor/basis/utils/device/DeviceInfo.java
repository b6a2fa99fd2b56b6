/*
 * Keeps one process-wide User-Agent string; the field is volatile, so every thread sees the latest
 * value set.
 */
package com.syvetor.basis.utils.device;

/**
 * 描述：保存网页组件的 User-Agent
 */
public class DeviceInfo {

    private static volatile String userAgent;

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }
}
