/*
 * Delegates module startup to HeartbeatReporter.start and does nothing else.
 */
package com.syvetor.basis.startup;

import com.syvetor.basis.heartbeat.HeartbeatReporter;

/**
 * 描述：基础模块的启动：开始心跳（在线时长）上报
 */
public class BasisStartup {

    public static void start() {
        HeartbeatReporter.start();
    }
}
