package com.syvetor.yyw.notification;

import com.syvetor.basis.broadcast.NotificationChannelBean;

/**
 * 描述：常驻通知
 */
public interface Notifier {

    void refresh();

    void register();

    void update();

    void init();

    void unregister();

    NotificationChannelBean getChannel();
}
