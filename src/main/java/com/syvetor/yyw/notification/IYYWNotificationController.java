package com.syvetor.yyw.notification;

import com.syvetor.basis.broadcast.NotificationChannelBean;

/**
 * 描述：定时展示的悬浮通知
 */
public interface IYYWNotificationController {

    void refresh();

    void showNotification();

    NotificationChannelBean getChannel();

    void scheduleRefresh();

    void cancelNotification();

    void init();
}
