/*
 * Builds PendingIntents for widget taps that target WidgetPolytechnicActivity or
 * WidgetPolytechnicBroadcast. Each creation is bracketed by PushAutoTrackHelper calls with the
 * same arguments before and after the real PendingIntent call, so analytics sees both the intent
 * and the resulting PendingIntent.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.ad.SplashConfigCache;
import com.syvetor.basis.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WidgetPendingIntentFactory {

    /**
     * Uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls share one PendingIntent
     * whose extras are replaced by the latest intent.
     */
    public static PendingIntent createActivityPendingIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(BaseAppWidgetProvider.ACTION_WIDGET_ADDED);
        intent.setClass(context, WidgetPolytechnicActivity.class);
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return activity;
    }

    /**
     * Changes the caller's intent by setting its target class. The broadcast target is used only
     * when splash ads are enabled and the ROM is recognised; otherwise the activity target is
     * used.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent, int flag) {
        if (SplashConfigCache.getInstance().isSplashAdEnabled() && DeviceUtils.isAnyKnownRom()) {
            intent.setClass(context, WidgetPolytechnicBroadcast.class);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flag);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, flag);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, flag);

            return broadcast;
        } else {
            intent.setClass(context, WidgetPolytechnicActivity.class);
            PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flag);
            PendingIntent activity = PendingIntent.getActivity(context, requestCode, intent, flag);
            PushAutoTrackHelper.hookPendingIntentGetActivity(activity, context, requestCode, intent, flag);

            return activity;
        }
    }
}
