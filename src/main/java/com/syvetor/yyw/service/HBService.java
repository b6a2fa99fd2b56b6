package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ChannelEnabledChecker;
import com.syvetor.yyw.notification.PeriodicNotifier;
import com.syvetor.yyw.stats.NotificationReporter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HBService extends Service {
    public static void launchService() {
        if (!PeriodicNotifier.hasActiveNotification(null,
                -1,
                PeriodicNotifier.getInstance().getPrimaryInfo().channelId)) {
            try {
                Intent service = new Intent(AppContext.getContext(), HBService.class);
                AppContext.getContext().startService(service);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);

        Notification notification = PeriodicNotifier.getInstance().getPrimaryNotification();
        int notificationId = PeriodicNotifier.getInstance().getPrimaryId();
        NotificationReporter.reportNotificationAction(1);
        NotificationChannelBean notificationChannelBean = PeriodicNotifier.getInstance().getPrimaryInfo();
        //检测通知渠道是否开启
        if (ChannelEnabledChecker.isChannelEnabled(AppContext.getContext(), notificationChannelBean.channelId)) {
            NotificationReporter.reportNotificationEvent(1);
            NotificationReporter.reportNotificationStyleClick(1,"");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(notificationId, notification);
        }

        return START_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
