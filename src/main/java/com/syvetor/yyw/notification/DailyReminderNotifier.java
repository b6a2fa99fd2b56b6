/*
 * Posts a daily reminder notification at an hour and minute read from WallpaperConfigManager.
 * scheduleDailyReminder checks the cached config result, parses the time, works out the delay to
 * the next occurrence (today or tomorrow) and posts dailyTask through ThreadUtils2. When dailyTask
 * runs, it reports analytics, shows the notification and reposts itself 24 hours later.
 * showNotification first calls init, which asks for the channel in notificationSpec at most once
 * per instance, and then posts through a Notification.Builder that is cached and shared by every
 * run.
 */
package com.syvetor.yyw.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.broadcast.NotificationHelper;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.ChannelEnabledChecker;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.syvetor.yyw.manger.WallpaperConfigManager;
import com.syvetor.yyw.stats.NotificationReporter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import java.util.Calendar;

/**
 * 每日定时提醒通知管理器
 * 支持每天在指定时间推送提醒
 */
public class DailyReminderNotifier implements ReminderNotifier {

    private static final String notificationTag = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    public static final String summaryText = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});

    static final String openAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String reminderTitle = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String reminderBody = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Integer.parseInt throws NumberFormatException during class initialization if
     * AppConstants.DB_VERSION_KEY is not a plain integer; the int sum may wrap on overflow.
     */
    private static final int notificationId = DailyReminderNotifier.class.getSimpleName().hashCode() + Integer.parseInt(AppConstants.DB_VERSION_KEY);
    /**
     * pendingRequestCode is used as the PendingIntent request code and is passed as the first
     * argument to notifyWithoutTag.
     */
    private static final int pendingRequestCode = notificationId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}).hashCode();

    /**
     * Created lazily by the first buildNotification call and reused afterwards, so per-show fields
     * (when, title, text) must be set again on each showNotification.
     */
    private Notification.Builder builder;
    private final NotificationChannelBean notificationSpec = new NotificationChannelBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Guards init so its call to cancelReminder happens only on the first init.
     */
    private boolean isInitialized = false;
    private final MMKV kvStore;

    // 定时任务
    private final Runnable dailyTask = new Runnable() {
        @Override
        public void run() {
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            // Action 2 is reported on every run, and the event and style-click reports follow only
            // when the channel is enabled, but the notification is shown either way.
            NotificationReporter.reportNotificationAction(2);
            if (ChannelEnabledChecker.isChannelEnabled(AppContext.getApplication(), notificationSpec.channelId)) {
                NotificationReporter.reportNotificationEvent(2);
                NotificationReporter.reportNotificationStyleClick(2, "");
            }
            
            // After showing, the task reposts itself with 86400000 ms (24 hours), so later runs
            // keep a fixed interval from this run; only scheduleDailyReminder recomputes the delay
            // from the configured time.
            showNotification();
            // 延迟一天后再执行
            ThreadUtils2.postMainDelayed(dailyTask, 86400000);
        }
    };

    /**
     * Returns the cached builder, building it on first use with fixed icons and settings and a
     * content intent that opens YYWNotificationPolytechnicActivity with action openAction.
     */
    private Notification.Builder buildNotification(int requestCode) {
        Intent locationIntent = new Intent(openAction);
        locationIntent.setClass(AppContext.getApplication(), YYWNotificationPolytechnicActivity.class);

        Application application = AppContext.getApplication();
        // The PendingIntent is requested on every call with FLAG_UPDATE_CURRENT, so for the same
        // request code and a matching Intent the existing one is returned with its extras updated;
        // the hook calls on either side let the analytics SDK see the Intent and the
        // PendingIntent.
        PushAutoTrackHelper.hookIntentGetActivity(application, requestCode, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(application, requestCode, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(contentIntent, application, requestCode, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // contentIntent is attached only when the builder is first created; later calls return
        // that builder unchanged.
        if (builder == null){
            builder = new Notification.Builder(AppContext.getApplication()).
                    setDefaults(8).
                    setSmallIcon(R.drawable.business_app_icon_small)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}))
                    .setVibrate(new long[]{0})
                    .setLights(0,0,0)
                    .setSound(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setShowWhen(true)
                    .setLargeIcon(BitmapFactory.decodeResource(AppContext.getApplication().getResources(), R.drawable.hh_yyw_notification_caimi))
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(contentIntent);
            // Private visibility hides the reminder's content on a secure lock screen, and
            // setVisibility exists only from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PRIVATE);
            }
            // From Android O on, a notification needs a channel to be shown, so the builder is
            // bound to notificationSpec's channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(notificationSpec.channelId);
            }
        }
        return builder;
    }

    private void showNotification() {
        // 确保通知渠道已初始化
        init();
        
        Notification.Builder builder = buildNotification(pendingRequestCode);
        // The timestamp is refreshed here because the cached builder would otherwise keep the time
        // of its first show.
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        builder.setContentText(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        
        NotificationHelper notificationHelper = NotificationHelper.getInstance(AppContext.getApplication());
        notificationHelper.notifyWithoutTag(pendingRequestCode, notificationSpec, builder, false, true);
    }

    /**
     * Only opens the named MMKV store; nothing is scheduled until scheduleDailyReminder or
     * scheduleAgain is called.
     */
    public DailyReminderNotifier() {
        kvStore = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    @Override
    public void scheduleAgain() {
        // Runs the full scheduling again, recomputing the delay from the current config.
        scheduleDailyReminder();
    }

    @Override
    public void cancelReminder() {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(AppContext.getApplication());
        // Asks NotificationHelper to create notificationSpec's channel if it is missing; init
        // relies on this call for channel setup.
        notificationHelper.createChannelIfMissing(notificationSpec, true, true);
    }

    @Override
    public void scheduleDailyReminder() {
        Boolean resultCache = WallpaperConfigManager.Companion.getInstance().getResultCache();
        // A null or false cached config result stops scheduling and leaves any dailyTask posted
        // earlier in place.
        if (Boolean.FALSE.equals(resultCache) || resultCache == null){
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        // 从配置获取定时提醒时间
        String reminderTime = WallpaperConfigManager.Companion.getInstance().getReminderTime();
        // A null or empty reminder time also returns without scheduling.
        if (TextUtils.isEmpty(reminderTime)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        
        // 解析配置的时间
        int hour;
        int minute;
        try {
            // The time is split into two fields; fewer than two parts or a non-numeric part
            // throws, and the catch below turns that into a silent return.
            String[] parts = reminderTime.split(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}));
            hour = Integer.parseInt(parts[0]);
            minute = Integer.parseInt(parts[1]);
            
            // 验证时间格式
            if (hour < 0 || minute < 0) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                byte[] bs = new byte[34];
                bs[0] = -38;
                bs[1] = -80;
                bs[2] = -88;
                bs[3] = -47;
                bs[4] = -84;
                bs[5] = -99;
                bs[6] = -47;
                bs[7] = -82;
                bs[8] = -113;
                bs[9] = -38;
                bs[10] = -89;
                bs[11] = -122;
                bs[12] = -47;
                bs[13] = -79;
                bs[14] = -127;
                bs[15] = -46;
                bs[16] = -119;
                bs[17] = -74;
                bs[18] = -41;
                bs[19] = -118;
                bs[20] = -68;
                bs[21] = 6;
                bs[22] = -36;
                bs[23] = -124;
                bs[24] = -69;
                bs[25] = -35;
                bs[26] = -127;
                bs[27] = -66;
                bs[28] = -42;
                bs[29] = -68;
                bs[30] = -98;
                bs[31] = -38;
                bs[32] = -72;
                bs[33] = -74;
                StringDecryptor.decrypt(bs, new byte[]{});
                return;
            }
        } catch (Exception e) {
            // 解析失败
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        // Example: with reminder 08:30 and the time now 09:00, currentHour 9 > 8, so the target is
        // tomorrow at 08:30; at exactly 08:30, minute 30 >= 30 also picks tomorrow; at 07:15 the
        // target is today at 08:30.
        Calendar targetTime = Calendar.getInstance();
        Calendar currentTime = Calendar.getInstance();
        
        int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentTime.get(Calendar.MINUTE);
        
        // 如果当前时间已经超过设定时间，设置为明天的同一时间
        if (currentHour > hour || (currentHour == hour && currentMinute >= minute)) {
            targetTime.add(Calendar.DAY_OF_MONTH, 1);
            targetTime.set(Calendar.HOUR_OF_DAY, hour);
            targetTime.set(Calendar.MINUTE, minute);
            targetTime.set(Calendar.SECOND, 0);
            String nextReminderTime = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + hour + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + minute + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            long nextReminderTimeTime = targetTime.getTimeInMillis();
            TimeUtils.millis2String(nextReminderTimeTime);
        } else {
            // 设置为今天的设定时间
            targetTime.set(Calendar.HOUR_OF_DAY, hour);
            targetTime.set(Calendar.MINUTE, minute);
            targetTime.set(Calendar.SECOND, 0);
            String nextReminderTime = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + hour + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + minute + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            long nextReminderTimeTime = targetTime.getTimeInMillis();
            TimeUtils.millis2String(nextReminderTimeTime);
        }
        
        // 计算到目标时间的延迟（毫秒）
        long delay = Math.max(targetTime.getTimeInMillis() - System.currentTimeMillis(), 0);
        String scheduledTime = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + hour + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + minute + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // Continuing the 09:00 case, delay is about 84,600,000 ms, so delayMinutes is 1410, hours
        // is 23 and minutes is 30; the Math.max above clamps the delay to 0 if the target has
        // already passed.
        long delayMinutes = delay / 1000 / 60;
        long hours = delayMinutes / 60;
        long minutes = delayMinutes % 60;
        String delayTimeText = hours + StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + minutes + StringDecryptor.decrypt(new byte[]{},
                new byte[]{});

        // 移除原有任务，避免重复
        ThreadUtils2.removeFromMain(dailyTask);
        // removeFromMain just above drops the pending dailyTask first, so repeated
        // scheduleDailyReminder or scheduleAgain calls leave a single pending run rather than
        // several.
        ThreadUtils2.postMainDelayed(dailyTask, delay);
    }

    @Override
    public void init() {
        // The flag is set before cancelReminder runs, so if that call throws, later init calls do
        // not retry it.
        if (isInitialized) return;
        isInitialized = true;
        cancelReminder();
    }

    @Override
    public NotificationChannelBean getNotificationSpec() {
        // Returns the same instance on each call, so callers see the channel id the builder uses.
        return notificationSpec;
    }

    @Override
    public void release() {
    }
}
