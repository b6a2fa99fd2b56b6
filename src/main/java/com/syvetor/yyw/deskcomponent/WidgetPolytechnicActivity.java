/*
 * Trampoline activity started by home-screen widget clicks: it reads the intent action, dispatches
 * to the matching target, and closes itself. Most click actions clear needHotStartAdPage, set
 * launchAppByClickWidget and decide whether the app is cold-starting. They then wait for
 * AppStateHelper.fetchConfigAsync. After that they record a launch source in SplashTracker and,
 * unless the business service already handled the action, post page info through PushInfoHolder
 * and bring the app or an ad page forward. The widget-added action instead posts a
 * WidgetClickEvent on EventBus and records the addition in stats and cache. After dispatch, each
 * intent also goes through a config check that, when ready, updates ClickLimitManager's widget
 * click count.
 */
package com.syvetor.yyw.deskcomponent;

import com.blankj.utilcode.util.AppUtils;
import com.syvetor.basis.utils.statusbar.StatusBarUtils;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.ad.PushInfoHolder;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.AppInfoUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.bean.ClickLimitCacheBean;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.clicklimit.ClickLimitManager;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.event.WidgetClickEvent;
import com.syvetor.yyw.stats.OverlayStats;
import com.syvetor.yyw.stats.SplashTracker;
import com.syvetor.yyw.utils.AppStateHelper;
import com.syvetor.yyw.utils.HookEventSender;
import com.syvetor.yyw.utils.LaunchRouter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉起app逻辑分发
 */
public class WidgetPolytechnicActivity extends BaseActivity {

    //热启首页广告页面
    public static boolean needHotStartAdPage;
    /**
     * 标记应用是否通过点击小组件(Widget)启动。
     */
    public static boolean launchAppByClickWidget;

    /**
     * 跳转大转盘
     */
    public static void goToBigWheel() {
        // Builds a one-entry JSON object and hands its string form to PushInfoHolder, which the
        // click branches call before openAdPageInternal so the page info is queued before the app
        // comes forward. A JSONException is only logged, so an empty object string is still
        // posted.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushInfoHolder.getInstance().postPushInfo(jsonObject.toString());
    }

    /**
     * 跳转领红包
     */
    public static void goToGetRedPocket() {
        // Same shape as goToBigWheel: one key-value pair serialized and posted through
        // PushInfoHolder. Three separate click actions share it. A put failure is logged, and "{}"
        // is posted anyway.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushInfoHolder.getInstance().postPushInfo(jsonObject.toString());
    }

    /**
     * 跳转扫一扫
     */
    public static void goToScanPage(Context context){
        // When the target package is missing, only a short toast is shown and nothing is started.
        if (!AppUtils.isAppInstalled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (intent != null) {
                    intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                }
                // If the package has no launch intent, intent stays null and the extra is skipped.
                // Any exception from resolving or starting is swallowed, so the click ends
                // silently.
                context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     *跳转支付宝扫一扫
     */
    private final void gotoZfbScanPage(){
        // Checks that the target package is installed before building the intent. Otherwise it
        // only shows a toast, like goToScanPage.
        if (!AppUtils.isAppInstalled(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        } else {
            // An implicit intent built from an action and a URI. Unlike goToScanPage, there is no
            // catch around startActivity here.
            Intent intent = new Intent();
            intent.setAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            intent.setData(Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            startActivity(intent);
        }
    }

    /**
     * Treats the start as cold when this trampoline is, at most, the only activity alive.
     */
    private boolean isColdStartUp() {
        List launchSourceList = ActivityUtils.getActivityList();
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + launchSourceList == null) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        } else {
            launchSourceList.size();
        }
        // Worked cases: a null or empty list gives true. One entry that is this activity gives
        // true, but one entry that is some other activity gives false. Two or more entries always
        // give false.
        return (launchSourceList == null || launchSourceList.size() < 2) && (launchSourceList == null || launchSourceList.size() != 1 || launchSourceList.get(0) == this);
    }

    public static void openAdPageInternal(boolean isColdStartUp) {
        // On a cold start, the app's own package is launched. On a warm start, the ARouter page is
        // opened only when the main service says the current top activity is not allowed.
        // Otherwise nothing happens, and the app stays where it was.
        if (isColdStartUp) {
            AppUtils.launchApp(AppUtils.getAppPackageName());
        } else if (!ComponentManager.Companion.getInstance().getMainService().isActivityAllowed(ActivityUtils.getTopActivity())) {
            ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).navigation();
        }
    }

    /**
     * A null-guard wrapper. Each lambda passed from onCreate is non-null, so the body always runs
     * there.
     */
    private static void runIfNotNull(Runnable action) {
        if (action == null) {
            return;
        }
        action.run();
    }

    /**
     * The activity shows no UI of its own. It makes the status bar transparent, schedules the
     * dispatch on the main thread, and requests finish() right after scheduling.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        ThreadUtils2.postToMain(() -> {
            // With a null intent, no branch runs, but the click-limit check below still does.
            if (getIntent() != null) {
                String action = getIntent().getAction();
                // Widget-added action: it notifies EventBus subscribers, sends the hook event,
                // reports the overlay stat, and marks the widget as clicked in the cache. No
                // launch happens here.
                if (BaseAppWidgetProvider.ACTION_WIDGET_ADDED.equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    EventBus.getDefault().post(new WidgetClickEvent());
                    HookEventSender.sendWidgetAdded();
                    OverlayStats.reportWallpaperOverlay(true);
                    AppCacheStore.setWidgetClicked(true);
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // Each click branch except the scan one clears the hot-start ad flag and marks
                    // the launch as coming from a widget. These are static fields read elsewhere.
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // Cold-start state is taken before the async config fetch, while the activity
                    // list still reflects how the app was opened.
                    final boolean coldStart = isColdStartUp();
                    // Everything after this runs only when the config callback fires. This branch
                    // also records an app open and refreshes the 4x1 widget before routing.
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            AppCacheStore.recordOpenApp();
                            RechargeAppWidgetProvider4x1.refreshWidget(AppContext.getContext());
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                // If the business service already consumed this action, the app is
                                // not brought forward a second time.
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    // The scan branch clears the ad flag and opens the scan page directly, with no
                    // config fetch and no launch-source tracking.
                    goToScanPage(WidgetPolytechnicActivity.this);
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                // Big-wheel branch: the page info is posted before
                                // openAdPageInternal, so it is already queued when the app starts
                                // or the routed page opens.
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    //确保click事件未处理，才需要拉起
                                    goToBigWheel();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    //确保click事件未处理，才需要拉起
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // This branch alone asks AppStateHelper for the cold-start state instead of
                    // using isColdStartUp, and it routes through LaunchRouter instead of
                    // openAdPageInternal.
                    final boolean coldStart = AppStateHelper.INSTANCE.isColdStart(WidgetPolytechnicActivity.this);
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    //确保click事件未处理，才需要拉起
                                    if (coldStart) {
                                        // A cold start always passes false as the first flag.
                                        LaunchRouter.INSTANCE.launchOrReport(false, false);
                                    } else {
                                        // On a warm start, the first flag is true only when the
                                        // top activity is not allowed by the main service. For
                                        // example, an allowed top activity gives
                                        // launchOrReport(false, false).
                                        if (ComponentManager.Companion.getInstance().getMainService().isActivityAllowed(ActivityUtils.getTopActivity())) {
                                            LaunchRouter.INSTANCE.launchOrReport(false, false);
                                        } else {
                                            LaunchRouter.INSTANCE.launchOrReport(true, false);
                                        }
                                    }
                                }
                            });
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    //确保click事件未处理，才需要拉起
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean configReady) {
                            runIfNotNull(() -> {
                                SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getYYWBusinessService().isActionHandled(action)) {
                                    //确保click事件未处理，才需要拉起
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                }
            }
            // This runs for every intent after the branch above has been chosen, whatever the
            // action. Its callback result gates the click-limit bookkeeping.
            SplashConfig.getInstance().checkVivoPullUp(new Callback<Boolean>() {
                @Override
                public void onResult(Boolean configReady) {
                    // Only when the check reports ready does the unlock check run, followed by a
                    // widget-type click being counted. The unlock check runs first so it sees the
                    // count before this click is added.
                    if (configReady) {
                        ClickLimitManager.Companion.getInstance().checkUnlockAndSave();
                        ClickLimitManager.Companion.getInstance().addClickCount(ClickLimitCacheBean.ClickBean.TYPE_WIDGET);
                    }
                }
            });
        });
        // The activity finishes at once, without waiting for the posted dispatch or any async
        // callback. Routing work inside them must therefore not depend on this activity staying
        // visible.
        finish();
    }
}
