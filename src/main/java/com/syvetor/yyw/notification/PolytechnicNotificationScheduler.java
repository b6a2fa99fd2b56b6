/*
 * Posts at most one reminder notification per trigger, choosing at random among messages not yet
 * shown today and skipping any whose notification is still on screen. Messages come from a
 * built-in default map, or from the business service's tab configs when the splash schedule
 * interval is positive and those configs are non-empty. The keys already used today, plus the date
 * they were first recorded, are kept as JSON in an MMKV store private to this scheduler. The
 * same-day check decides whether that record still applies. showNextNotification calls init
 * itself, so the channel is registered before anything is posted.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.ConfigBean;
import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.broadcast.NotificationHelper;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.TimeUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.bean.CacheIndexBean;
import com.syvetor.yyw.config.SplashConfig;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

public class PolytechnicNotificationScheduler implements NotificationScheduler {
    private static final String CHANNEL_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    static final String NOTIFICATION_ACTION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String LABEL_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String DEFAULT_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Fallback messages keyed 0 to 4, used when the schedule interval is not positive or the
     * remote map is null or empty.
     */
    private static final Map<Integer, ConfigBean> defaultMessages = new HashMap<>();
    private final NotificationChannelBean channel = new NotificationChannelBean(CHANNEL_KEY, LABEL_KEY);
    /**
     * Opened in the constructor under storeName; the code here reads and writes only the
     * storageKey entry in it.
     */
    private final MMKV kvStore;
    /**
     * Built once and then reused, so each post only overwrites the when, title and text set in
     * showNextNotification.
     */
    private Notification.Builder builder;
    /**
     * Cycles from 1 to 11: when it reaches 11, the next call resets it to 0 and then increments it
     * to 1.
     */
    private int rotationIndex;
    private static final int MAX_ROTATION_INDEX = 10;
    /**
     * Makes init run register only once per instance.
     */
    private boolean initialized = false;

    private static final String storeName = PolytechnicNotificationScheduler.class.getSimpleName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String storageKey =
            PolytechnicNotificationScheduler.class.getSimpleName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    static {
        defaultMessages.put(0, new ConfigBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        defaultMessages.put(1, new ConfigBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        defaultMessages.put(2, new ConfigBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        defaultMessages.put(3, new ConfigBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        defaultMessages.put(4, new ConfigBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }

    /**
     * Each message key k maps to the fixed id notificationIdBase + k, so a shown message can be
     * found again by id. AppConstants.DB_VERSION_KEY must parse as an int, or class initialisation
     * throws NumberFormatException.
     */
    private static final int notificationIdBase = PolytechnicNotificationScheduler.class.getSimpleName().hashCode() + Integer.parseInt(AppConstants.DB_VERSION_KEY);

    public PolytechnicNotificationScheduler() {
        kvStore = MmkvHelper.getInstance().getMmkv(storeName);
    }

    /**
     * requestCode is the notification id. The content intent is attached only when the builder is
     * first created; later calls return the cached builder unchanged.
     */
    private Notification.Builder createNotificationBuilder(int requestCode) {
        Intent intent = new Intent(NOTIFICATION_ACTION);
        intent.setClass(AppContext.getApplication(), YYWNotificationPolytechnicActivity.class);

        // FLAG_UPDATE_CURRENT makes a PendingIntent with the same request code and intent reuse
        // the existing one, with its extras replaced.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.getApplication(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (builder == null) {
            builder = new Notification.Builder(AppContext.getApplication()).setDefaults(Notification.FLAG_ONLY_ALERT_ONCE).setSmallIcon(R.drawable.business_app_icon_small)    // 设置通知的图标
                    .setPriority(Notification.PRIORITY_HIGH)    // 设置优先级等级
                    .setCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .setVibrate(new long[]{0L}).setLights(0,0,0).setSound(null).setVibrate(new long[]{0L}).setSound(null).setShowWhen(true).setLargeIcon(BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.hh_yyw_notification_inner)).setAutoCancel(true)    // 设置通知被用户点击后自动取消
                    .setOngoing(false)    // 设置通知为非持续性通知
                    .setContentIntent(contentIntent);    // 通知点击的意图，跳转activity

            // Lock-screen visibility needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a notification needs a channel, and this id must match the channel
                // created in register.
                builder.setChannelId(channel.channelId);
            }
        }

        return builder;
    }

    @NotNull
    private Map<Integer, ConfigBean> getMessageMap() {
        // A non-positive interval always selects the defaults, even when remote configs exist.
        if (SplashConfig.getInstance().getScheduleInterval() <=  0) {
            return defaultMessages;
        } else {
            // The remote map is returned as is, so its keys become the candidate indices and its
            // values the title and content.
            Map<Integer, ConfigBean> messageMap = ComponentManager.Companion.getInstance().getYYWBusinessService().getTabConfigs();
            if (messageMap == null || messageMap.isEmpty()) {
                // 配置为空时沿用默认的
                return defaultMessages;
            }

            return messageMap;
        }
    }

    @Override
    public void onTrigger() {
        showNextNotification();
    }

    @Override
    public void register() {
        // Creates the channel only when the system lacks it, so repeated calls are harmless.
        NotificationHelper.getInstance(AppContext.getApplication()).createChannelIfMissing(channel, true, true);
    }

    @Override
    public void showNextNotification() {
        // Must come first so the channel exists before notifyWithoutTag posts to it.
        init();

        if (rotationIndex > MAX_ROTATION_INDEX) {
            rotationIndex = 0;
        }
        rotationIndex++;

        // Absent on first use; holds a CacheIndexBean with cacheDate and the keys already shown.
        String jsonString = kvStore.decodeString(storageKey, null);
        CacheIndexBean cacheInfo = null;
        // Candidates start as every current message key, kept sorted by the TreeSet.
        TreeSet<Integer> cacheIndexSet = new TreeSet<>(getMessageMap().keySet());
        if (jsonString != null) {
            try {
                // A parse failure is swallowed and treated like having no record.
                cacheInfo = JSON.parseObject(jsonString, CacheIndexBean.class);
            } catch (Exception ignored) {
            }
            if (cacheInfo != null) {
                // Same day: used keys drop out of the candidates, e.g. keys {0,1,2,3,4} with used
                // {1,3} leave {0,2,4}.
                if (TimeUtils.isSameDay(System.currentTimeMillis(), cacheInfo.cacheDate)) {
                    // 有效把本次活动过索引移除
                    if (cacheInfo.cacheIndexSet != null) {
                        for (Integer id : cacheInfo.cacheIndexSet) {
                            cacheIndexSet.remove(id);
                        }
                    }

                } else {
                    // 失效重新整理
                    cacheIndexSet = new TreeSet<>(getMessageMap().keySet());
                    // Clearing the record makes the next save stamp a fresh date and start a new
                    // used set.
                    cacheInfo = null;
                }
            }
        }
        // When every key was used today, the cycle restarts and the saved set then holds only the
        // newly shown key.
        if (cacheIndexSet.isEmpty()) {
            // 如果都已经使用了，那么就重新使用所有
            cacheIndexSet = new TreeSet<>(getMessageMap().keySet());
            cacheInfo = null;
        }
        String setMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cacheIndexSet;

        List<Integer> randomList = new ArrayList<>(cacheIndexSet);
        // A random order, tried in turn until one message posts.
        Collections.shuffle(randomList);
        String shuffledMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + randomList;

        for (Integer index : randomList) {
            ConfigBean config = null;
            // getMessageMap is queried again for each key, so a key missing from the map, or one
            // mapped to null, is skipped.
            if (getMessageMap().containsKey(index)) {
                config = getMessageMap().get(index);
            } else {
                continue;
            }
            if (config == null) {
                continue;
            }

            final int notificationId = notificationIdBase + index;
            String checkMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + config;
            // A message whose notification is still active is skipped. If all are active, nothing
            // is posted or saved.
            if (PeriodicNotifier.hasActiveNotification(null, notificationId, channel.channelId)) {
                String skipMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + config;
                continue;
            }
            String showMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + config;
            Notification.Builder builder = createNotificationBuilder(notificationId);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentTitle(config.title);
            builder.setContentText(config.content);
            String idMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + notificationId;
            NotificationHelper.getInstance(AppContext.getApplication()).notifyWithoutTag(notificationId, channel, builder, false, true);
            // A new record takes the current time as its day stamp.
            if (cacheInfo == null) {
                cacheInfo = new CacheIndexBean();
                cacheInfo.cacheDate = System.currentTimeMillis();
            }

            if (cacheInfo.cacheIndexSet == null) {
                cacheInfo.cacheIndexSet = new HashSet<>();
            }
            cacheInfo.cacheIndexSet.add(index);
            // Saved right after posting. The break limits each call to one notification.
            kvStore.encode(storageKey, JSON.toJSONString(cacheInfo));
            break;
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void init() {
        // Repeat calls do nothing, so callers may invoke init freely.
        if (initialized) {
            return;
        }
        initialized = true;
        register();
    }

    @Override
    public NotificationChannelBean getChannel() {
        return channel;
    }
}
