/*
 * Handles taps from the desk widgets: onReceive compares the intent action against a fixed chain
 * of actions, and only the first match runs. The widget-added branch works synchronously through
 * EventBus, HookEventSender, OverlayStats and AppCacheStore. Most other branches update the two
 * static flags, read the cold-start state, fetch config asynchronously, and in the callback pass a
 * Runnable to postRunnable. That Runnable lets the business service claim the action before any
 * page opens.
 */
package com.syvetor.yyw.deskcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.event.WidgetClickEvent;
import com.syvetor.yyw.stats.OverlayStats;
import com.syvetor.yyw.stats.SplashTracker;
import com.syvetor.yyw.utils.HookEventSender;
import com.syvetor.yyw.utils.AppStateHelper;
import com.syvetor.yyw.utils.LaunchRouter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

public class WidgetPolytechnicBroadcast extends BroadcastReceiver {

    /**
     * Public, static and mutable. Every branch except the widget-added one sets it to false, and
     * nothing in this class sets it back to true.
     */
    public static boolean adFlowEnabled = true;
    /**
     * Set to true by each branch that fetches config, before the fetch starts, so it already reads
     * true while the callback is pending. The scan-page branch leaves it unchanged.
     */
    public static boolean adRequested = false;

    /**
     * Returns early on null so SystemBarUtils.runIfAllowed never receives one. Every deferred
     * widget action below goes through here.
     */
    public static void postRunnable(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        SystemBarUtils.runIfAllowed(runnable);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The auto-tracking helper is called before the null check, so it also receives a null
        // intent.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null) return;
        // Final because the anonymous callbacks and runnables read it later, possibly after
        // onReceive has returned. A null action matches no branch, since each test passes action
        // as the argument to equals.
        final String action = intent.getAction();

        // Widget-added branch: there is no config fetch and no deferral, and the click is stored
        // in AppCacheStore only after the event is posted and reported.
        if (BaseAppWidgetProvider.ACTION_WIDGET_ADDED.equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            EventBus.getDefault().post(new WidgetClickEvent());
            HookEventSender.sendWidgetAdded();
            OverlayStats.reportWallpaperOverlay(true);
            AppCacheStore.setWidgetClicked(true);
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            // The flags change before the asynchronous fetch, so readers see the new values at
            // once rather than only after the callback.
            adFlowEnabled = false;
            adRequested = true;
            // coldStart is read once here and captured by both the callback and the runnable. The
            // page opened later therefore uses the state from when the broadcast arrived, not from
            // when the callback fires.
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    // Only this branch records an app open and refreshes the 4x1 widget, and both
                    // happen before the page launch is deferred.
                    AppCacheStore.recordOpenApp();
                    RechargeAppWidgetProvider4x1.refreshWidget(AppContext.get());
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned before the handled check, so launchSource is set whether or
                            // not a page opens.
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            // The business service gets the first chance at the action; the ad
                            // page opens only when isActionHandled returns false.
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                            }
                        }
                    });
                }
            });
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            // Scan-page branch: only adFlowEnabled changes, and the scan page opens directly with
            // the application context, with no config fetch or handled check.
            WidgetPolytechnicActivity.goToScanPage(AppContext.get());
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            adRequested = true;
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                // The big-wheel page is opened first, then the ad page with the
                                // coldStart value captured when the broadcast arrived.
                                WidgetPolytechnicActivity.goToBigWheel();
                                WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                            }
                        }
                    });
                }
            });
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            adRequested = true;
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                // The red-pocket page is opened before the ad page, in the same
                                // order as the big-wheel branch.
                                WidgetPolytechnicActivity.goToGetRedPocket();
                                WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                            }
                        }
                    });
                }
            });
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            adRequested = true;
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                // Warm start: the top activity is checked with isActivityAllowed,
                                // and true is passed as the first argument only when it is not
                                // allowed. A cold start always passes false, false.
                                if (!coldStart) {
                                    boolean granted = ComponentManager.getInstance().getMainService().isActivityAllowed(com.blankj.utilcode.util.ActivityUtils.getTopActivity());
                                    if (!granted) {
                                        LaunchRouter.INSTANCE.launchOrReport(true, false);
                                    } else {
                                        LaunchRouter.INSTANCE.launchOrReport(false, false);
                                    }
                                } else {
                                    LaunchRouter.INSTANCE.launchOrReport(false, false);
                                }
                            }
                        }
                    });
                }
            });
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            // Same steps as the earlier red-pocket branch; only the matched action and the
            // launchSource value differ.
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            adRequested = true;
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                WidgetPolytechnicActivity.goToGetRedPocket();
                                WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                            }
                        }
                    });
                }
            });
        } else if (StringDecryptor.decrypt(new byte[]{},new byte[]{}).equals(action)) {
            // Also repeats the red-pocket steps. Because the chain is else-if, an action already
            // matched above never reaches here.
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            StringDecryptor.decrypt(new byte[]{},new byte[]{});
            adFlowEnabled = false;
            adRequested = true;
            boolean coldStart = AppStateHelper.INSTANCE.isColdStart(null);
            AppStateHelper.INSTANCE.fetchConfigAsync(coldStart, new Callback<Boolean>() {
                @Override
                public void onResult(Boolean canShowAd) {
                    postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{},new byte[]{});
                            boolean result = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (!result) {
                                WidgetPolytechnicActivity.goToGetRedPocket();
                                WidgetPolytechnicActivity.openAdPageInternal(coldStart);
                            }
                        }
                    });
                }
            });
        }
    }
}
