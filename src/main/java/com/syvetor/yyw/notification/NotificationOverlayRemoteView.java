/*
 * Builds the overlay notification layout. Tapping its content opens
 * YYWNotificationPolytechnicActivity through a PendingIntent. toggleOverlayImage alternates the
 * picture between two drawables and passes a constant string for the new state to its callback.
 */
package com.syvetor.yyw.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.redpocket.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 描述：蒙层通知栏
 */
public class NotificationOverlayRemoteView extends IYYWNotificationRemoteViews {

    static final String clickAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    static final String imageAction = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Holds 0 or 1 and picks which drawable the next toggle shows; it starts at 0 by Java default.
     */
    private int imageToggle;

    public NotificationOverlayRemoteView(Context context) {
        super(context.getPackageName(), R.layout.hh_yyw_overlay_notification_view);
        // The intent is explicit through setClass, so its action only tells the target activity
        // which notification was tapped.
        Intent clickIntent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        clickIntent.setClass(AppContext.getContext(), YYWNotificationPolytechnicActivity.class);
        // The request code comes from a constant string's hashCode, so every instance shares one
        // code. With FLAG_UPDATE_CURRENT, a rebuild updates the same PendingIntent instead of
        // adding another.
        int requestCode = StringDecryptor.decrypt(new byte[]{}, new byte[]{}).hashCode();
        // The Sensors Data helper is called before and after PendingIntent.getActivity with the
        // same arguments, so its click tracking sees the intent that is actually used.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pending, context, requestCode, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(R.id.content, pending);

    }

    @Override
    public void toggleOverlayImage(Callback<String> callback) {
        String params;
        // With imageToggle starting at 0, calls show image 1, then image 2 (the vivo variant on
        // vivo devices), then image 1 again, and so on.
        if (imageToggle == 0) {
            setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_1);
            imageToggle = 1;
            params = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            //vivo机型使用单独的图片
            if (com.syvetor.basis.utils.qmui.DeviceHelper.isVivo())
                setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_2_vivo);
            else
                setImageViewResource(R.id.iv, R.drawable.hh_yyw_overlay_notification_2);
            imageToggle = 0;
            params = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        // The callback is called on every toggle and must not be null; it gets the string matching
        // the image just set.
        callback.onResult(params);
    }
}
