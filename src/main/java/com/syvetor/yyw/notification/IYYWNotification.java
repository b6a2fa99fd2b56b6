/*
 * Contract for a notification: set it up, ready its outside conditions, show, refresh, release,
 * and report its channel settings.
 */
package com.syvetor.yyw.notification;

import com.syvetor.basis.broadcast.NotificationChannelBean;

public interface IYYWNotification {
    // 初始化
    void init();

    // 显示通知
    void show();

    // 刷新通知
    void refresh();

    // 释放当前通知
    void release();

    // 当前通知渠道显示中的配置
    NotificationChannelBean getSettings();

    // 准备外在条件
    void prepare();
}
