package com.syvetor.yyw.notification;

import com.syvetor.basis.broadcast.NotificationChannelBean;

/**
 * 描述：每日定时提醒通知
 */
public interface ReminderNotifier {

    void scheduleAgain();

    void cancelReminder();

    void scheduleDailyReminder();

    void init();

    NotificationChannelBean getNotificationSpec();

    void release();
}
