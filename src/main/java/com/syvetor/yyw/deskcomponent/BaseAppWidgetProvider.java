/*
 * Base for home-screen widget providers. Each subclass names its type, and onUpdate builds the
 * matching BaseWidgetRemoteViews, lets it refresh its content, then hands it to AppWidgetManager.
 * createRemoteViews is the single type-to-view map, shared as a package-level static helper.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;

/**
 * 描述：桌面组件的基类：按组件类型生成远程视图并推送更新
 */
public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    /**
     * 组件添加成功的回调动作
     */
    public static final String ACTION_WIDGET_ADDED = "com.syvetor.yyw.WIDGET_ADDED";

    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_RED_POCKET_A = 2;
    public static final int TYPE_RED_POCKET_B = 3;
    public static final int TYPE_RED_POCKET_C = 4;

    /**
     * 组件类型：1 充值 4x1，2/3/4 红包 A/B/C
     */
    protected abstract int getWidgetType();

    static BaseWidgetRemoteViews createRemoteViews(Context context, int widgetType) {
        // Only the three red pocket types are matched; TYPE_RECHARGE and any unknown value, e.g. 0
        // or 9, fall to the 4x1 recharge view.
        switch (widgetType) {
            case TYPE_RED_POCKET_A:
                return new WidgetRedPocketARemoteViews(context);
            case TYPE_RED_POCKET_B:
                return new WidgetRedPocketBRemoteViews(context);
            case TYPE_RED_POCKET_C:
                return new WidgetRedPocketCRemoteViews(context);
            default:
                return new RechargeRemoteWidget4x1(context);
        }
    }

    /**
     * 刷新远程视图内容后推送给组件
     */
    protected static void pushWidgetUpdate(final AppWidgetManager appWidgetManager, final ComponentName provider, final BaseWidgetRemoteViews remoteViews) {
        // The widget is pushed only when refreshContent calls back, whatever the Boolean says. The
        // ComponentName form updates every instance of that provider at once.
        remoteViews.refreshContent(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean data) {
                appWidgetManager.updateAppWidget(provider, remoteViews);
            }
        });
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // getClass() names the concrete subclass, so each provider refreshes only its own widgets.
        pushWidgetUpdate(appWidgetManager, new ComponentName(context, getClass()), createRemoteViews(context, getWidgetType()));
    }
}
