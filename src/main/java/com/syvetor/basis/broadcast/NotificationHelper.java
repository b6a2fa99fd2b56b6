/*
 * Posts Android notifications through one process-wide instance, either as a standard notification
 * or, for icon styles 1 and 2, as a custom RemoteViews layout whose icon is fetched with Glide
 * before posting. showNotification picks the message sound, fills placeholder tokens in the
 * alternate title and content, then routes to the custom or standard path. Both paths start from
 * buildBaseBuilder and, on Android 8.0 and above, register a high-importance channel before
 * build(). notifyWithTag and notifyWithoutTag post caller-built builders after creating the
 * channel only if it is absent. Every post is also reported to PushAutoTrackHelper.onNotify.
 */
package com.syvetor.basis.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.basis.R;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

/**
 * 消息通知的帮助类
 */
public class NotificationHelper {

    /**
     * Values of showIconStyle: 1 and 2 put the downloaded icon on the right or left of the custom
     * layout, and 3 keeps the standard path from setting a large icon; being constant variables,
     * they can serve as switch case labels.
     */
    private final int styleRightIcon = 1;
    private final int styleLeftIcon = 2;
    private final int styleBoth = 3;
    /**
     * Compared with arriveVoiceText in getArriveVoiceUri; any other text yields no custom sound.
     */
    private final String voiceKeyIphone =StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String voiceKeyGold = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Placeholder tokens that showNotification replaces in the alternate title and content.
     */
    private final String nicknameToken = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final String extraToken = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Fetched once in the constructor and used by the tag-based post, cancel and channel methods;
     * the show paths fetch their own manager from the passed context.
     */
    private final NotificationManager notificationManager; // 用于发送通知的类

    /**
     * Private, so instances come only from getInstance; the context serves only to fetch the
     * manager and is not kept.
     */
    private NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs before builder.build() so the built notification carries the channel id. Unlike
     * createChannelIfMissing it does not look for an existing channel. Below Android 8.0 it does
     * nothing.
     */
    private void createChannel(NotificationChannelBean notificationChannelBean, Uri arriveSound, Notification.Builder builder, NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = notificationChannelBean.channelId;
            String channelName = notificationChannelBean.channelName;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(arriveSound, channel);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(notificationChannelBean.channelId);
        }
    }

    /**
     * True when the default notification text color is at least 180 away from black in RGB
     * distance, as for white text.
     */
    private boolean isLightBackground(Context context) {
        int backgroundColor = Color.BLACK;
        int textColor = getNotificationTextColor(context);
        return !isColorSimilar(backgroundColor, textColor);
    }

    /**
     * Fills the custom layout, chooses the visible image slot and may recolor the text. It then
     * either posts at once or leaves posting to an IconLoadTask that fills the slot first.
     */
    private void showCustomNotification(Context context, NotificationChannelBean notificationChannelBean, int notificationId, PendingIntent intent, String title, String content, int showIconStyle, String iconUrl, Uri arriveSound) {
        // 根据需求样式值选择显示哪一侧的图标（左，右，或都不显示）
        //调用自定义的布局
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));//设置标题
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(content));//设置内容
        // Stays 0 for any style other than 1 or 2, which hides both image slots and skips the icon
        // download.
        int showIconId = 0;
        switch (showIconStyle) {
            case styleRightIcon:
                showIconId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE); // 显示右侧
                break;
            case styleLeftIcon:
                showIconId = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE); // 显示左侧
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        // Reading the default text color inflates a system layout, so any exception is caught and
        // the notification still goes out with the layout's own colors.
        try {
            if (isLightBackground(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = buildBaseBuilder(context, intent, arriveSound);
        builder.setContent(remoteViews);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        createChannel(notificationChannelBean, arriveSound, builder, notificationManager);
        final Notification notification = builder.build();
        // Assigning flags replaces whatever the builder set: auto-cancel is kept and the ongoing
        // flag is added.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // 有图标位且有图标地址时，先加载图标再发通知
        if(showIconId != 0 && !TextUtils.isEmpty(iconUrl)){
            // The task posts on both download success and failure, so the notification appears
            // either way; without an icon slot or URL it is posted directly.
            ThreadUtils2.postToMain(new IconLoadTask(this, context, iconUrl, notificationManager, notificationId, notification, remoteViews, showIconId));
        } else {
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
            }
        }
    }

    /**
     * A null sound leaves the channel's default sound, which happens for any arriveVoiceText other
     * than the two known keys.
     */
    private void setChannelSound(Uri arriveSound, NotificationChannel channel) {
        if(arriveSound == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(arriveSound, audioAttributes);
        }
    }

    /**
     * Builds an empty notification only to inflate the system's default content layout. It reads
     * the standard title view's color, falling back to findFirstTextColor when there is none.
     */
    private int getNotificationTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews remoteViews = null;
        // From Android 7.0 the layout comes from createContentView; earlier versions read the
        // built notification's contentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            remoteViews = builder.createContentView();
        } else {
            remoteViews = notification.contentView;
        }
        int layoutId = remoteViews.getLayoutId();
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (layout.findViewById(android.R.id.title) != null) {
            return ((TextView) layout.findViewById(android.R.id.title)).getCurrentTextColor();
        } else return findFirstTextColor(layout);
    }

    /**
     * Muting clears sound, lights and vibration; otherwise the default notification sound is used
     * with lights and vibration on. Called only when a channel is first created.
     */
    private void configureChannelSound(boolean mute, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mute) {
                channel.setSound(null, null); // 取消铃声
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!mute);
            channel.enableVibration(!mute);
        }
    }

    /**
     * 获取消息音效的uri
     */
    private Uri getArriveVoiceUri(Context context, String arriveVoiceText) {
        // Joins a prefix string, the package name, a separator string and a raw resource id into
        // the sound URI. arriveVoiceText must be non-null; unmatched text returns null.
        Uri uri = null;
        if (arriveVoiceText.equals(voiceKeyIphone)) {
            uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{})+ context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (arriveVoiceText.equals(voiceKeyGold)) {
            uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return uri;
    }

    /**
     * Walks the layout breadth first, treating the list as a queue: child groups go to the end and
     * the head is removed once scanned. Each qualifying TextView overwrites the result, so the
     * color returned is that of the last TextView reached whose color is not -1 (opaque white), or
     * TRANSPARENT if none. Example: a root holding a gray TextView and a group with a dark
     * TextView returns the dark color.
     */
    private int findFirstTextColor(ViewGroup layout) {
        LinkedList<ViewGroup> stack = new LinkedList<>();
        stack.add(layout);
        int firstTextColor = Color.TRANSPARENT;
        while (stack.size() > 0) {
            ViewGroup viewGroup = stack.getFirst();
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    /** 发现子view是布局的，先存起来 */
                    stack.add((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (((TextView) viewGroup.getChildAt(i)).getCurrentTextColor() != -1)
                        /** 每循环出一个TextView就更新一次结果 */
                        firstTextColor = ((TextView) viewGroup.getChildAt(i)).getCurrentTextColor();
                }
            }
            /** 每循环完一层布局就删除，这样可以始终保证每次拿到的是最外层的子view */
            stack.remove(viewGroup);
        }
        return firstTextColor;
    }

    /**
     * 比较两个颜色
     */
    private boolean isColorSimilar(int color1, int color2) {
        int baseColor = color1 | 0xFF000000; // 转为不透明
        int colorToCompare = color2 | 0xFF000000; // 转为不透明
        int baseRed = Color.red(baseColor);
        int baseGreen = Color.green(baseColor);
        int baseBlue = Color.blue(baseColor);
        int toRed = Color.red(colorToCompare);
        int toGreen = Color.green(colorToCompare);
        int toBlue = Color.blue(colorToCompare);
        int diffRed = baseRed - toRed;
        int diffGreen = baseGreen - toGreen;
        int diffBlue = baseBlue - toBlue;
        // Euclidean RGB distance, from 0 to about 441.7: black against white gives sqrt(3*255*255)
        // ≈ 441.7, not similar, while black against 0x333333 gives sqrt(3*51*51) ≈ 88.3, similar.
        double distance = Math.sqrt(diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue);
        return distance < 180;
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile NotificationHelper instance;

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared base for both show paths: small icon chosen by DeviceUtils.isAnyKnownRom, the
     * possibly null sound for versions that take sound from the builder, maximum priority, current
     * time, auto-cancel and the click intent.
     */
    private Notification.Builder buildBaseBuilder(Context context, PendingIntent intent, Uri sound) {
        int smallIcon = DeviceUtils.isAnyKnownRom()
                ? R.drawable.business_app_icon_small
                : R.drawable.business_app_icon_small_white;
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon) // 小图标
                .setSound(sound)
                .setPriority(Notification.PRIORITY_MAX) // 优先级
                .setWhen(System.currentTimeMillis())    //指定通知被创建的时间，默认是当前时间
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(intent); //设置通知被点击后触发的事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PRIVATE); // 通知的显示样式：私有
        }
        return builder;
    }

    /**
     * Posts with a null tag, so cancelNotification(null, notificationId) removes it.
     */
    public void notifyWithoutTag(int notificationId, NotificationChannelBean notificationChannelBean, Notification.Builder builder, boolean mandatoryCoverage, boolean mute) {
        notifyWithTag(null, notificationId, notificationChannelBean, builder, mandatoryCoverage, mute);
    }

    /**
     * On Android 8.0 and above the channel is created if absent and its id set before build(). An
     * existing channel keeps its settings, so mute takes effect only the first time a channel id
     * is used.
     */
    public void notifyWithTag(String tag, int notificationId, NotificationChannelBean notificationChannelBean, Notification.Builder builder, boolean mandatoryCoverage, boolean mute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannelIfMissing(notificationChannelBean, mandatoryCoverage, mute);
            builder.setChannelId(notificationChannelBean.channelId);
        }
        //发布通知
        final Notification notification = builder.build();
        notificationManager.notify(tag, notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager,tag, notificationId, notification);
    }

    /**
     * When titleNew and contentNew are both non-empty, they replace title and content after token
     * substitution, and styles 1 and 2 then take the custom layout. Otherwise a standard
     * notification is posted with the text parsed as HTML.
     */
    public void showNotification(final Context context, NotificationChannelBean notificationChannelBean, int notificationId, PendingIntent intent, String title, String content, String titleNew, String contentNew, int showIconStyle, String iconUrl, String arriveVoiceText) {
        Uri arriveSound = getArriveVoiceUri(context, arriveVoiceText);
        if (!TextUtils.isEmpty(titleNew) && !TextUtils.isEmpty(contentNew)) {
            String nickname = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String savedNickname = AdSettings.getInstance().getOptionalString();
            if (!TextUtils.isEmpty(savedNickname)) {
                nickname = savedNickname;
            }
            String extraTokenValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            // replace fills every occurrence, so a token used twice is filled twice.
            if (titleNew.contains(nicknameToken)) {
                titleNew = titleNew.replace(nicknameToken, nickname);
            }
            if (titleNew.contains(extraToken)) {
                titleNew = titleNew.replace(extraToken, extraTokenValue);
            }
            title = titleNew;
            if (contentNew.contains(nicknameToken)) {
                contentNew = contentNew.replace(nicknameToken, nickname);
            }
            if (contentNew.contains(extraToken)) {
                contentNew = contentNew.replace(extraToken, extraTokenValue);
            }
            content = contentNew;
            // Style 3 or any other value falls through to the standard path with the substituted
            // text.
            if (showIconStyle == styleRightIcon || showIconStyle == styleLeftIcon)  {
                showCustomNotification(context, notificationChannelBean, notificationId, intent, title, content, showIconStyle, iconUrl, arriveSound);
                return;
            }
        }
        Notification.Builder builder = buildBaseBuilder(context, intent, arriveSound);
        builder.setContentTitle(Html.fromHtml(title));//标题
        builder.setContentText(Html.fromHtml(content));//内容
        // Style 3 omits the large app icon; every other value sets it.
        if (showIconStyle != styleBoth) {
            // 显示大图标
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.business_app_icon));
        }
        // 创建 NotificationChannel（Android 8.0 及以上）
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        createChannel(notificationChannelBean, arriveSound, builder, notificationManager);
        Notification notification = builder.build();
        // On MIUI the ongoing flag is added to auto-cancel; elsewhere only auto-cancel is set.
        if(DeviceUtils.getRomType() == DeviceUtils.ROM_TYPE_MIUI){
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) notificationManager.cancelAll();
    }
    /**
     * Creates the channel unmuted if it does not exist yet.
     */
    public void ensureChannel(NotificationChannelBean notificationChannelBean) {
        createChannelIfMissing(notificationChannelBean, true, false);
    }

    /**
     * Does nothing below Android 8.0, without a manager, or when the id already has a channel, so
     * an existing channel's sound and importance are never changed here.
     */
    public void createChannelIfMissing(NotificationChannelBean notificationChannelBean, boolean mandatoryCoverage, boolean mute) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            String channelId = notificationChannelBean.channelId;
            String channelName = notificationChannelBean.channelName;
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                // HIGH == 重要、紧急（发出声音，以悬挂式通知显示）
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                configureChannelSound(mute, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * The tag must match the one used when posting; the show paths and notifyWithoutTag post with
     * a null tag.
     */
    public void cancelNotification(String tag, int requestCode) {
        if (notificationManager != null) notificationManager.cancel(tag, requestCode);
    }

    /**
     * Carries everything needed to post the custom notification once its icon arrives.
     */
    static
    class IconLoadTask implements Runnable {
        final Context context;
        final String iconUrl;
        final NotificationManager manager;
        final int notificationId;
        final Notification notification;
        final RemoteViews views;
        final int imageViewId;
        final NotificationHelper helper;
        IconLoadTask(final NotificationHelper helper, final Context context, final String iconUrl, final NotificationManager manager, final int notificationId, final Notification notification, final RemoteViews views, final int imageViewId) {
            this.helper = helper;
            this.context = context;
            this.iconUrl = iconUrl;
            this.manager = manager;
            this.notificationId = notificationId;
            this.notification = notification;
            this.views = views;
            this.imageViewId = imageViewId;
        }

        @Override
        public void run() {
            // The application context ties the request to the application's lifecycle; submit()
            // loads without a view, so only the listener sees the result.
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(iconUrl)
                    .listener(new ImageLoadListener(this))
                    .submit();
        }

        static class ImageLoadListener implements RequestListener<Bitmap> {
            final IconLoadTask task;
            ImageLoadListener(final IconLoadTask task) {
                this.task = task;
            }

            /**
             * On failure the notification is still posted with the slot empty; returning false
             * lets Glide pass the failure on to the target.
             */
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (task.manager != null) {
                    task.manager.notify(task.notificationId, task.notification);
                    PushAutoTrackHelper.onNotify(task.manager, task.notificationId, task.notification);
                }
                return false;
            }

            /**
             * Sets the bitmap into the chosen slot before posting; returning true tells Glide the
             * resource is handled, so the target does not receive it.
             */
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                task.views.setImageViewBitmap(task.imageViewId, resource);
                if (task.manager != null) {
                    task.manager.notify(task.notificationId, task.notification);
                    PushAutoTrackHelper.onNotify(task.manager, task.notificationId, task.notification);
                }
                return true;
            }
        }
    }
}
