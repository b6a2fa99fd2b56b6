/*
 * Keeps one ongoing, silent notification with a custom layout posted under a fixed tag and id.
 * init builds the shared Notification.Builder once, wiring a click intent to
 * YYWNotificationPolytechnicActivity, attaching fresh remote views and registering the channel.
 * update, also reached through refresh, makes sure init has run, swaps in new remote views after
 * enough refreshes, and asks the views to toggle their overlay image. Their callback re-stamps the
 * builder and reposts it. unregister cancels the notification by the same tag and id.
 */
package com.syvetor.yyw.notification;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.syvetor.basis.broadcast.NotificationChannelBean;
import com.syvetor.basis.broadcast.NotificationHelper;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PrimaryNotifier implements Notifier {

    /**
     * Channel passed to every register, notify and cancel call, and whose id is set on the builder
     * on Android O and later.
     */
    private final NotificationChannelBean channel;
    private boolean initialized = false;
    private static final String channelLabel = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    static final String clickAction = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String channelName = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String channelDescription = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private IYYWNotificationRemoteViews remoteViews;
    /**
     * Tag and id together identify the posted notification, so each repost replaces it and
     * unregister removes it.
     */
    private static final String notificationTag = AppConstants.DB_VERSION_KEY
            + PrimaryNotifier.class.getSimpleName();
    /**
     * Integer.parseInt throws NumberFormatException if the key is not numeric, which would fail
     * class initialization; the sum wraps silently on int overflow.
     */
    private static final int notificationId =
            PrimaryNotifier.class.getSimpleName().hashCode() + Integer.parseInt(AppConstants.DB_VERSION_KEY);
    private Notification.Builder builder;

    private static final int MAX_REFRESH_COUNT = 10;
    /**
     * Number of completed content callbacks since the remote views were last rebuilt.
     */
    private int refreshCount;

    public PrimaryNotifier() {
        channel = new NotificationChannelBean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        init();
    }

    private void loadContent(Callback<String> callback) {
        // 获取数据
        if (remoteViews != null) {
            // If remoteViews is null the callback is never run and nothing is posted.
            remoteViews.toggleOverlayImage(callback);
        }
    }

    private void createRemoteViews() {
        // Notification visibility exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        YYWNotificationRemoteViews1 views = new YYWNotificationRemoteViews1(AppContext.getApplication());
        remoteViews = views;
        // Replaces the builder's custom view, so later builds and reposts use these views.
        builder.setContent(views);
    }

    public Notification buildNotification() {
        Notification notification = builder.build();
        return notification;
    }


    @Override
    public void refresh() {
        update();
    }

    @Override
    public void register() {
        NotificationHelper.getInstance(AppContext.getApplication())
                .createChannelIfMissing(channel, true, true);
    }

    @Override
    public void update() {
        init();
        // The check is strictly greater than ten, so fresh views are created on the first update
        // after eleven callbacks, and then the count starts again at zero.
        if (refreshCount > MAX_REFRESH_COUNT) {
            remoteViews = null;
            refreshCount = 0;
            createRemoteViews();
        }
        loadContent(new Callback<String>() {
            @Override
            public void onResult(final String s) {
                refreshCount++;
                // Reapplied on each repost so updates stay silent and ongoing.
                builder.setVibrate(new long[]{0});
                builder.setSound(null);
                builder.setOngoing(true);
                builder.setDefaults(64);
                // Moves the shown timestamp to this refresh.
                builder.setWhen(System.currentTimeMillis());
                builder.setShowWhen(true);
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});

                // Posting with the same tag and id updates the existing notification rather than
                // adding another.
                NotificationHelper.getInstance(AppContext.getApplication())
                        .notifyWithTag(notificationTag, notificationId, channel, builder, false, true);
            }
        });
    }

    @Override
    public void init() {
        // Makes init idempotent: the constructor and every update call it, but the builder is
        // created only once.
        if (initialized) {
            return;
        }
        initialized = true;
        Intent intent = new Intent(clickAction);
        intent.setClass(AppContext.getApplication(), YYWNotificationPolytechnicActivity.class);
        Application application = AppContext.getApplication();
        // The tracking hooks are called before and after PendingIntent.getActivity with the same
        // arguments.
        PushAutoTrackHelper.hookIntentGetActivity(
                application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(
                pendingIntent, application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
        );
        builder = new Notification.Builder(AppContext.getApplication())
                .setDefaults(64)
                .setSmallIcon(R.drawable.business_app_icon_small)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}))
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        // 创建远程视图
        createRemoteViews();
        // Channels exist only from Android O. The builder must already exist here because
        // createRemoteViews above writes to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channel.channelId);
        }
        // Creates the channel if it is missing, before the first notify.
        register();
    }

    public int getNotificationId() {
        return notificationId;
    }

    @Override
    public void unregister() {
        // Uses the same tag and id as notifyWithTag, so only this notifier's notification is
        // cancelled.
        NotificationHelper.getInstance(AppContext.getApplication()).cancelNotification(notificationTag,
                notificationId);
    }

    @Override
    public NotificationChannelBean getChannel() {
        return channel;
    }

}
