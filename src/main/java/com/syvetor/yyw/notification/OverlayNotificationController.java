package com.syvetor.yyw.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.broadcast.NotificationHelper;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ChannelEnabledChecker;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.stats.NotificationReporter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 负责定时展示悬浮通知
 */
public class OverlayNotificationController implements IYYWNotificationController {
    private static final String titlePrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    static final String intentAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String textTemplate = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String keyPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String fallbackText = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String notificationTag = AppConstants.DB_VERSION_KEY + OverlayNotificationController.class.getSimpleName();
    private static final int notificationId = OverlayNotificationController.class.getSimpleName().hashCode() + Integer.parseInt(AppConstants.DB_VERSION_KEY);
    private final NotificationChannelBean channel = new NotificationChannelBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

    private boolean initialized = false;
    private long cacheIntervalSec = -1;
    private long popupIntervalSec = -1;

    private IYYWNotificationRemoteViews remoteViews;
    private Notification.Builder builder;

    private String style = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private CopyOnWriteArrayList<CacheEntry> cacheList = new CopyOnWriteArrayList<>();
    private final MMKV kv = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    private int maxCount = -1;


    private void requestStyle(Callback<String> callback) {
        if (null != remoteViews) {
            this.remoteViews.toggleOverlayImage(callback);
        }
    }

    private List<CacheEntry> getCacheList() {
        if (cacheList.isEmpty()) {
            try {
                String str = kv.decodeString(cacheKey, "");
                if (!TextUtils.isEmpty(str)) {
                    List<CacheEntry> parsed = JSON.parseArray(str, CacheEntry.class);
                    if (parsed != null) {
                        cacheList = new CopyOnWriteArrayList<>(parsed);
                    }
                }
            } catch (Exception e) {
            }
        }
        trimExpired(cacheList);
        return cacheList;
    }

    private void saveCache(CacheEntry entry) {
        cacheList.add(entry);
        kv.encode(cacheKey, JSON.toJSONString(cacheList));
    }

    private long getCacheInterval() {
        if (cacheIntervalSec < 0) {
            cacheIntervalSec = SplashConfig.getInstance().getOverlayNotificationSecond();
        }
        return cacheIntervalSec;
    }

    private void tryShowNotification() {
        if (ComponentManager.Companion.getInstance().getMainService().isAuditMode()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        final List<CacheEntry> notificationList = getCacheList();
        if (null != notificationList && getMaxCount() > 0 && notificationList.size() >= getMaxCount()) {
            final String countMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + notificationList.size();
            final String limitMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getMaxCount();
            return;
        }
        NotificationReporter.reportNotificationAction(3);
        init();
        requestStyle(new Callback<String>() {
            @Override
            public void onResult(String str) {
                style = str;
                builder.setOngoing(false);
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                NotificationHelper.getInstance(AppContext.getApplication()).cancelNotification(notificationTag, notificationId);
                NotificationHelper.getInstance(AppContext.getApplication()).notifyWithTag(notificationTag, notificationId, channel, builder, false, false);
                if (ChannelEnabledChecker.isChannelEnabled(AppContext.getApplication(), channel.channelId)) {
                    NotificationReporter.reportNotificationEvent(3);
                    NotificationReporter.reportNotificationStyleClick(3, style);
                    saveCache(new CacheEntry(System.currentTimeMillis()));
                }
            }
        });
    }

    /**
     * 获取展示次数上限
     */
    private int getMaxCount() {
        if (maxCount == -1) {
            int configuredMaxCount = SplashConfig.getInstance().getOverlayNotificationMaxCount();
            if (configuredMaxCount >= 0) {
                maxCount = configuredMaxCount;
            }
        }
        return maxCount;
    }

    private void trimExpired(List<CacheEntry> notificationList) {
        if (null == notificationList) {
            return;
        }
        if (notificationList.isEmpty()) {
            return;
        }
        if (notificationList.size() > 10000) {
            cacheList = new CopyOnWriteArrayList<>();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        boolean expired = false;
        for (CacheEntry entry : notificationList) {
            if (!TimeUtils.isSameDay(entry.cacheDate, System.currentTimeMillis())) {
                expired = true;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
        }
        if (expired) {
            final String beforeMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + notificationList;
            CopyOnWriteArrayList<CacheEntry> todayEntries = new CopyOnWriteArrayList<>();
            for (CacheEntry entry : notificationList) {
                if (!TimeUtils.isSameDay(entry.cacheDate, System.currentTimeMillis())) {
                    continue;
                }
                todayEntries.add(entry);
                if (todayEntries.size() > 10000) {
                    break;
                }
            }
            cacheList = todayEntries;
            kv.encode(cacheKey, JSON.toJSONString(todayEntries));
            final String afterMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cacheList;
        }
    }

    private void setupRemoteView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        remoteViews = new NotificationOverlayRemoteView(AppContext.getApplication());
        builder.setContent((NotificationOverlayRemoteView) remoteViews);
    }


    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public void refresh() {
        scheduleRefresh();
    }

    public void stopRefresh() {
        ThreadUtils2.removeFromMain(refreshTask);
    }


    @Override
    public void showNotification() {
        NotificationHelper.getInstance(AppContext.getApplication()).createChannelIfMissing(channel, true, false);
    }

    @Override
    public NotificationChannelBean getChannel() {
        return channel;
    }

    @Override
    public void scheduleRefresh() {
        final long cacheInterval = getCacheInterval();
        if (cacheInterval < 0) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        final List<CacheEntry> list = getCacheList();
        final int size = list.size();
        if (size == 0) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            ThreadUtils2.removeFromMain(refreshTask);
            ThreadUtils2.postToMain(refreshTask);
        } else if (size > 0) {
            final CacheEntry lastEntry = list.get(Math.max(list.size() - 1, 0));
            final long between = System.currentTimeMillis() - lastEntry.cacheDate;
            final String elapsedMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + between / 1000L + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cacheInterval + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            if (between > cacheInterval * 1000L) {
                final String expiredMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cacheInterval + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                ThreadUtils2.removeFromMain(refreshTask);
                ThreadUtils2.postToMain(refreshTask);
            } else {
                final long remainingSec = cacheInterval - between / 1000L;
                final String delayMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + remainingSec + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                ThreadUtils2.removeFromMain(refreshTask);
                ThreadUtils2.postMainDelayed(refreshTask, (cacheInterval * 1000L) - between);
            }
        }
    }

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            tryShowNotification();
            long cacheInterval = getCacheInterval();
            if (cacheInterval > 0) {
                ThreadUtils2.removeFromMain(refreshTask);
                ThreadUtils2.postMainDelayed(refreshTask, cacheInterval * 1000);
            }
        }
    };

    @Override
    public void cancelNotification() {
        NotificationHelper.getInstance(AppContext.getApplication()).cancelNotification(notificationTag, notificationId);
    }

    @Override
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        final Intent intent = new Intent(intentAction);
        intent.setClass(AppContext.getApplication(), YYWNotificationPolytechnicActivity.class);
        Application application;
        application = AppContext.getApplication();
        PushAutoTrackHelper.hookIntentGetActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder = new Notification.Builder(AppContext.getApplication()).setSmallIcon(R.drawable.business_app_icon_small).setWhen(System.currentTimeMillis()).setShowWhen(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setPriority(Notification.PRIORITY_HIGH).setCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).setAutoCancel(true).setFullScreenIntent(pendingIntent, true);
        setupRemoteView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channel.channelId);
        }
        showNotification();
    }

    private static class CacheEntry {
        @JSONField(name = "cacheDate")
        public long cacheDate;

        public CacheEntry(long cacheDate) {
            this.cacheDate = cacheDate;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + com.blankj.utilcode.util.TimeUtils.millis2String(cacheDate) + "}";
        }
    }

    public String getStyle() {
        return style;
    }

    public Notification getNotification() {
        return builder.build();
    }

    private final Runnable scheduleRefreshTask = this::scheduleRefresh;

    public void scheduleShowDelay() {
        if (popupIntervalSec < 0) {
            popupIntervalSec = SplashConfig.getInstance().getFirstAppOpenPosDelay();
        }
        if (popupIntervalSec >= 0) {
            ThreadUtils2.removeFromMain(scheduleRefreshTask);
            ThreadUtils2.postMainDelayed(scheduleRefreshTask, popupIntervalSec * 1000);
            final String delayMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + popupIntervalSec + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }
}
