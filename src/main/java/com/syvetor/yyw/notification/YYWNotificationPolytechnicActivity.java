/*
 * Opened from notification taps. onCreate reads the intent action, reports which notification
 * style was tapped, and asks AppOpenManager to open an app entry. In that callback it sets
 * SplashTracker.launchSource and then launches or routes into the app. AppStateHelper decides
 * between cold and warm start: a cold start launches the app by package name, while a warm start
 * only routes when the current top activity is not allowed. The activity finishes itself once the
 * branch is dispatched.
 */
package com.syvetor.yyw.notification;

import com.blankj.utilcode.util.AppUtils;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.manger.AppOpenManager;
import com.syvetor.yyw.stats.NotificationReporter;
import com.syvetor.yyw.stats.SplashTracker;
import com.syvetor.yyw.stats.StatsReporter;
import com.syvetor.yyw.utils.AppStateHelper;
import com.syvetor.yyw.utils.LaunchRouter;

public class YYWNotificationPolytechnicActivity extends BaseActivity {
    /**
     * If the business service says it has already handled this action, nothing is launched.
     */
    private void launchApp(boolean coldStartUp, String action) {
        boolean blocked = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
        if (blocked) return;
        launchAppInternal(coldStartUp);
    }

    /**
     * On a warm start, when the top activity is allowed the app is already showing a suitable
     * screen and is left as is. Otherwise ARouter navigates to a fixed route.
     */
    private static void launchAppInternal(boolean coldStartUp) {
        if (coldStartUp) {
            AppUtils.launchApp(AppUtils.getAppPackageName());
        } else {
            boolean available = ComponentManager.getInstance().getMainService().isActivityAllowed(ActivityUtils.getTopActivity());
            if (!available) {
                ARouter.getInstance().build(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).navigation();
            }
        }
    }

    /**
     * A cold start sets stats state one before the entry opens. The callback is passed on
     * untouched, so the launch logic runs only when AppOpenManager invokes it.
     */
    private void setCustomSplashPosition(boolean isColdStartUp, Callback<Boolean> callback) {
        if (isColdStartUp) {
            StatsReporter.setStateOne();
        }
        AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.isFirstRun(), callback);
    }

    /**
     * Same flow as setCustomSplashPosition, but it sets stats state four and passes a different
     * entry string for overlay-notification launches.
     */
    private void setOverlayNotificationSplashPosition(boolean isColdStartUp, Callback<Boolean> callback) {
        if (isColdStartUp) {
            StatsReporter.setStateFour();
        }
        AppOpenManager.getInstance().openAppEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.isFirstRun(), callback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadUtils.runOnUiThread(() -> {
            String action = getIntent().getAction();
            // Computed once here and captured by every callback, so all later decisions use the
            // start state at the moment of the tap.
            boolean coldStartUp = AppStateHelper.INSTANCE.isColdStart(this);
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                NotificationReporter.reportNotificationStyleView(1, "");
                setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean param) {
                        SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)
                    && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                // Reached only when the action equals neither of the two constants excluded above.
                // If none of the inner constants match either, nothing is reported or launched,
                // but finish still runs.
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    NotificationReporter.reportNotificationStyleView(1, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            // This branch does its own handled-action check instead of calling
                            // launchApp, because it launches through LaunchRouter. On a warm start
                            // with a disallowed top activity the first flag is true; otherwise
                            // both flags are false.
                            boolean blocked = ComponentManager.getInstance().getYYWBusinessService().isActionHandled(action);
                            if (blocked) return;
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            if (!coldStartUp) {
                                boolean available = ComponentManager.getInstance().getMainService().isActivityAllowed(ActivityUtils.getTopActivity());
                                if (available) {
                                    LaunchRouter.INSTANCE.launchOrReport(false, false);
                                } else {
                                    LaunchRouter.INSTANCE.launchOrReport(true, false);
                                }
                            } else {
                                LaunchRouter.INSTANCE.launchOrReport(false, false);
                            }
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    NotificationReporter.reportNotificationStyleView(2, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    NotificationReporter.reportNotificationStyleView(2, "");
                    setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            LaunchRouter.INSTANCE.launchPage(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                        }
                    });
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    // Style 3 reports the current fallback text before the notice is cleared in
                    // the callback, so the report sees the text that was shown.
                    NotificationReporter.reportNotificationStyleView(3, PeriodicNotifier.getInstance().getFallbackText());
                    setOverlayNotificationSplashPosition(coldStartUp, new Callback<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            PeriodicNotifier.getInstance().clearFallbackNotice();
                            SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            launchApp(coldStartUp, action);
                        }
                    });
                }
            } else {
                // Runs when the action equals either of the two constants excluded at the else-if
                // above. Those taps are reported as style 1 and launched like the first branch.
                NotificationReporter.reportNotificationStyleView(1, "");
                setCustomSplashPosition(coldStartUp, new Callback<Boolean>() {
                    @Override
                    public void onResult(Boolean param) {
                        SplashTracker.launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            }
            // Runs right after the branch starts the entry request. Whether the callback has run
            // by now depends on AppOpenManager.
            finish();
        });
    }
}
