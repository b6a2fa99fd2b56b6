/*
 * Widget provider for the 4x1 recharge widget. It reports its type to BaseAppWidgetProvider and,
 * when it receives a matching broadcast, builds a new RechargeRemoteWidget4x1 and pushes it for
 * this provider. The lifecycle overrides only defer to the base class, and the refresh path runs
 * after the base onReceive has handled the intent.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {
    public static final String ACTION_UPDATE_WIDGET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String ACTION_CLICK_WIDGET = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String CATEGORY_RECHARGE = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static final String CATEGORY_REFRESH = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Built at class load from the application package name, so AppContext must already hold a
     * context when this class is first touched.
     */
    public static final String ACTION_RECHARGE_REFRESH = AppContext.getContext().getPackageName()
            + StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    /**
     * Builds a fresh RemoteViews on each call rather than reusing one, and hands it with this
     * provider's ComponentName to pushWidgetUpdate.
     */
    public static void refreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, RechargeAppWidgetProvider4x1.class);
        RechargeRemoteWidget4x1 remoteWidget4x1 = new RechargeRemoteWidget4x1(context);
        pushWidgetUpdate(appWidgetManager, provider, remoteWidget4x1);
    }

    @Override
    protected int getWidgetType() {
        return TYPE_RECHARGE;
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // A refresh is triggered by the package-scoped refresh action or, failing that, by a
        // category match; any other intent gets only the base handling.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_RECHARGE_REFRESH.equals(action)) {
                refreshWidget(context);
            } else if (intent.hasCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                refreshWidget(context);
            }
        }
    }
}
