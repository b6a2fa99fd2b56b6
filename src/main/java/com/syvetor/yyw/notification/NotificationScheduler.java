package com.syvetor.yyw.notification;

import com.syvetor.basis.broadcast.NotificationChannelBean;

/**
 * 描述：轮播的文字通知
 */
public interface NotificationScheduler {

    void onTrigger();

    void register();

    void showNextNotification();

    void onStop();

    void init();

    NotificationChannelBean getChannel();
}
