/*
 * Tracks whether the app is in front by counting activity starts and stops through lifecycle
 * callbacks added to the Application given to register, and decides on each return from the
 * background whether to open an ad page. A stop that brings the non-configuration activity count
 * to zero marks the app as backgrounded, stops both usage timers and records backgroundedAt. The
 * next start that makes startedCount 1 while backgroundedAt is set asks the YYW service for a
 * status, then posts an ARouter navigation from the started activity. While the AdSettings flag
 * bit is on, created and destroyed activities are also pushed to and removed from HotAliveStack.
 * One shared instance holds all counters, and they are only changed from these callbacks.
 */
package com.syvetor.main.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.ad.HotAlivePageInfo;
import com.syvetor.basis.ad.HotAliveStack;
import com.syvetor.basis.callback.BiCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.statistics.AppEventTracker;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.ActivityTracker;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.basis.utils.timer.UsageTimer;
import com.syvetor.basis.wx.WXEntryActivity;
import com.syvetor.main.AdPageActivity2;
import com.syvetor.main.LaunchActivity;
import com.syvetor.main.MainActivity;
import com.syvetor.main.StartFlowAdPageActivity;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ForegroundMonitor {

    /**
     * Reading this field loads SingletonHolder, whose field is created with the private
     * constructor, so every caller of getInstance gets the same object.
     */
    private static final ForegroundMonitor instance = SingletonHolder.instance;
    /**
     * Wall-clock milliseconds of the most recent first start; it is compared with backgroundedAt,
     * which uses the same clock, to get the time spent away.
     */
    private long sessionStartTime = System.currentTimeMillis();
    /**
     * Sentinel -1 means no background period is waiting to be checked; it is set when the app goes
     * to the background and cleared by MainActivity creation, resetCounters and the ad check.
     */
    private long backgroundedAt = -1;
    /**
     * Started minus stopped activities, kept at 0 or above; reaching 1 in onActivityStarted marks
     * the start of a new visible session.
     */
    private int startedCount;
    /**
     * Grows by 10 per tick, matching the 10000 ms repost delay, so it counts seconds of ticking.
     */
    private int tickCount = 0;
    /**
     * Net starts minus stops that were not caused by a configuration change; zero or below after a
     * stop means nothing of the app is visible.
     */
    private int activityCount = 0;
    /**
     * Drops by one for each stop during a configuration change and is raised back by the following
     * start, so a recreated activity never reaches activityCount.
     */
    private int configChangeCount = 0;
    /**
     * Starts false, so the resume at first launch is not treated as a return to the foreground;
     * only a stop that empties activityCount arms it.
     */
    private boolean wasInBackground = false;
    private boolean foreground = false;
    private boolean inBackground = false;
    /**
     * Does nothing; it is only passed to removeFromPool when a session starts.
     */
    private Runnable idleTask = () -> {
    };
    /**
     * Held in a field so the same Runnable instance can be removed from the main thread queue when
     * a session starts.
     */
    private Runnable tickTask = this::tick;

    /**
     * Each run reschedules itself, so once posted it repeats every 10 seconds until
     * removeFromMain(tickTask) runs on the next first start.
     */
    private void tick() {
        tickCount += 10;
        String tag = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        );
        String msg = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ) + tickCount;
        ThreadUtils2.postMainDelayed(tickTask, 10000);
    }

    public static ForegroundMonitor getInstance() {
        return instance;
    }

    /**
     * elapsedRealtime values of the last accepted transitions; 0 means none yet, so the first
     * transition is never debounced.
     */
    private long lastForegroundTime = 0;
    private long lastBackgroundTime = 0;
    private static final long DEBOUNCE_THRESHOLD = 1000;
    /**
     * Compared with Activity.getLocalClassName in isExcludedActivity; filled once in the static
     * block below.
     */
    private static final List<String> excludedActivityNames = new ArrayList<>();

    static {
        // Seven names are added when the class initialises.
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        excludedActivityNames.add(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
    }

    private ForegroundMonitor() {
    }

    private static class SingletonHolder {
        private static final ForegroundMonitor instance = new ForegroundMonitor();
    }

    // Ignores background transitions that follow the previous one within DEBOUNCE_THRESHOLD.
    private void onEnterBackground() {
        // The window is measured from the last accepted call only: with a previous accepted call
        // at 5000 ms, a call at 5600 ms returns early without updating the time, and a call at
        // 6200 ms is accepted.
        if (lastBackgroundTime != 0) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastBackgroundTime < DEBOUNCE_THRESHOLD) {
                String tw = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msgw = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
        }
        lastBackgroundTime = SystemClock.elapsedRealtime();
        // Runs only for accepted transitions, so rapid stop bursts report the current page once.
        HotAliveStack.getInstance().reportCurrentPage();
    }

    /**
     * Returns true for a listed local class name; for a class whose full name contains
     * AppConstants.USER_AGENT_VALUE the answer comes from a static one-argument method on the
     * class named by AppConstants.SESSION_KEY, and any exception there is printed and gives false.
     */
    private boolean isExcludedActivity(Activity activity) {
        if (excludedActivityNames.contains(activity.getLocalClassName())) {
            return true;
        }
        // Activities of an external package decide for themselves through a static method looked up by reflection.
        if (activity.getClass().getName().contains(AppConstants.USER_AGENT_VALUE)) {
            try {
                Class<?> clazz = Class.forName(AppConstants.SESSION_KEY);
                Method method = clazz.getMethod(StringDecryptor.decrypt(
                                new byte[]{}, new byte[]{}),
                        Activity.class);
                return (boolean) method.invoke(null, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // Ignores foreground transitions that follow the previous one within DEBOUNCE_THRESHOLD.
    private void onEnterForeground() {
        // Same one-second debounce as onEnterBackground, kept with its own timestamp so a
        // foreground entry is not blocked by a recent background entry.
        if (lastForegroundTime != 0) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - lastForegroundTime < DEBOUNCE_THRESHOLD) {
                String tf = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msgf = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                return;
            }
        }
        lastForegroundTime = SystemClock.elapsedRealtime();
        AppEventTracker.reportPopupShownStageTwo();
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Clears only the pending background time and the started count; activityCount and
     * configChangeCount keep their values.
     */
    public void resetCounters() {
        backgroundedAt = -1;
        startedCount = 0;
    }

    /**
     * Each call adds another callbacks object, and every object updates the same shared counters,
     * so one call per Application keeps the counts right.
     */
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Every created activity whose local class name contains one of two strings is handed
            // to ActivityTracker.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String logMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                String className = activity.getLocalClassName();
                if (className.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || className.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    ActivityTracker.getInstance().onCreated(activity);
                }
                // Creating MainActivity drops any pending background check and, while the flag bit
                // is off, runs AppInitializer.init on each such creation.
                if (activity instanceof MainActivity) {
                    backgroundedAt = -1;
                    if (!AdSettings.getInstance().isFlagBitOn()) {
                        AppInitializer.getInstance().init();
                    }
                }
                // The page record is built from the local class name alone, the same way
                // onActivityDestroyed builds the record it removes.
                if (AdSettings.getInstance().isFlagBitOn()) {
                    HotAlivePageInfo.ActivityName activityName = new HotAlivePageInfo.ActivityName();
                    activityName.className = activity.getLocalClassName();
                    HotAlivePageInfo hotAlivePageInfo = HotAlivePageInfo.ofActivityName(activityName);
                    HotAliveStack.getInstance().pushPage(hotAlivePageInfo);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                String startLogTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String startLogMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                // Guards against a negative count left by resetCounters racing with stops, so the
                // first start always yields 1.
                if (startedCount < 0) {
                    startedCount = 0;
                }
                startedCount++;
                String countTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String countMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + startedCount;
                // A start after a configuration change only balances the stop that preceded it.
                if (configChangeCount < 0) {
                    ++configChangeCount;
                } else {
                    ++activityCount;
                }
                // Reached once per visible session, when the first activity starts after all had
                // stopped or after resetCounters.
                if (startedCount == 1) {
                    UsageTimer.getInstance().resume();
                    // The usage-time upload timer of this package starts timing here when it is not running.
                    com.syvetor.main.bootstrap.UsageTimer.getInstance().pause();
                    sessionStartTime = System.currentTimeMillis();
                    // The ad check only runs when a real background period was recorded by
                    // onActivityStopped.
                    if (backgroundedAt != -1) {
                        String bgTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        // isExcludedActivity is evaluated for the log text and again for the test,
                        // so the reflective method may run twice per start.
                        String bgMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isExcludedActivity(activity);
                        if (!isExcludedActivity(activity)) {
                            // The cached count is in seconds: 30 gives 30000 ms, while -1 gives
                            // -1000 and falls back to AppConstants.CACHE_EXPIRE_TIME; 0 lets any
                            // absence longer than zero qualify.
                            long rawOvertime = AdSettings.getInstance().getCachedIntervalCount() * 1000L;
                            long cacheOvertime = rawOvertime < 0 ? AppConstants.CACHE_EXPIRE_TIME : rawOvertime;
                            // When the service reports enable, it alone decides through
                            // enableOpenAd and the time away is ignored; otherwise the ad opens
                            // only after a long enough absence, for example backgrounded at 100000
                            // and resumed at 145000 gives 45000, above a 30000 limit.
                            ComponentManager.getInstance().getYYWService().requestStatus(new BiCallback<Boolean, Boolean>() {
                                @Override
                                public void onResult(Boolean enable, Boolean enableOpenAd) {
                                    if (enable) {
                                        if (enableOpenAd
                                                && AdSettings.getInstance().isSupported()
                                                && AdSettings.getInstance().isFlagBitOn()
                                                && !SplashScreen.isShowing()
                                        ) {
                                            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                            String logMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                            launchAdPage(activity, true);
                                        }
                                    } else {
                                        if ((sessionStartTime - backgroundedAt) > cacheOvertime) {
                                            if (AdSettings.getInstance().isSupported() && AdSettings.getInstance().isFlagBitOn() && !SplashScreen.isShowing()) {
                                                String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                                String logMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                                launchAdPage(activity, false);
                                            }
                                        } else {
                                            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                                            String logMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cacheOvertime + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (sessionStartTime - backgroundedAt);
                                        }
                                    }
                                }
                            });
                        }
                        // Cleared right after the request is made, whether or not the activity was
                        // excluded, so this background period is never checked twice.
                        backgroundedAt = -1;
                    }
                    ThreadUtils2.removeFromPool(idleTask);
                    ThreadUtils2.removeFromMain(tickTask);
                }
            }

            // Runs on the main thread and skips navigation when the started activity is one of the
            // three launch or ad pages, when the Syh service says an ad is showing, or when a
            // WXEntryActivity response came in under a second ago.
            private void launchAdPage(Activity activity, boolean isYYWControl) {
                ThreadUtils2.postToMain(() -> {
                    if (activity instanceof LaunchActivity) {
                        String tag = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        String msg = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        return;
                    }
                    if (activity instanceof AdPageActivity2) {
                        String tag = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        String msg = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        return;
                    }
                    if (activity instanceof StartFlowAdPageActivity) {
                        String tag = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        String msg = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        return;
                    }
                    if (ComponentManager.getInstance().getSyhService().isAdShowing()) {
                        return;
                    }
                    // Compared with System.currentTimeMillis, so it holds wall-clock milliseconds;
                    // 0 or less means no response was recorded and the skip never applies.
                    long wxResumeTime = WXEntryActivity.lastRespTime;
                    String lastTag = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                    );
                    String lastMsg = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                    ) + (System.currentTimeMillis() - wxResumeTime);
                    // Skip the ad when returning from the WeChat entry page less than a second ago.
                    if (wxResumeTime > 0 && System.currentTimeMillis() - wxResumeTime < 1000) {
                        String skipTag = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        );
                        String skipMsg = StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        ) + (System.currentTimeMillis() - wxResumeTime);
                        return;
                    }
                    String routeTag = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                    );
                    String routeMsg = StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                    );
                    // The transition values of 0 and 0 start the ad page without enter or exit
                    // animations, with the started activity as the navigation context.
                    ARouter.getInstance().build(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                        ))
                        .withTransition(0, 0)
                        .navigation(activity);
                });
            }

            // ActivityTracker sees every resume, but WXEntryActivity returns before
            // wasInBackground is consumed, so the next resume of another activity performs the
            // foreground entry.
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                String resumeTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String resumeMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                ActivityTracker.getInstance().onResumed(activity);
                if (activity instanceof WXEntryActivity) {
                    String wxTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String wxMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                    return;
                }
                // Consuming the flag here makes the foreground work run once per return, on the
                // first qualifying resume rather than on start.
                if (wasInBackground) {
                    wasInBackground = false;
                    foreground = true;
                    inBackground = false;
                    AppEventTracker.reportPageEnter();
                    ComponentManager.getInstance().getSyhService().attachActivity(activity);
                    onEnterForeground();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                String stopTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String stopMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                // Stopping MainActivity forces the count to 0, so the decrement below is skipped
                // and any activities still started are no longer counted.
                if (activity instanceof MainActivity) {
                    startedCount = 0;
                }
                if (startedCount > 0) {
                    startedCount--;
                }
                String stopCountTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String stopCountMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + startedCount;
                // A stop during a configuration change is matched by the start that follows it and
                // never signals the background.
                if (activity.isChangingConfigurations()) {
                    --configChangeCount;
                } else {
                    --activityCount;
                    // Using <= 0 means extra stops that drive the count negative each repeat the
                    // background handling.
                    if (activityCount <= 0) {
                        wasInBackground = true;
                        foreground = false;
                        inBackground = true;
                        UsageTimer.getInstance().stop();
                        com.syvetor.main.bootstrap.UsageTimer.getInstance().finish();
                        // Wall-clock time, so it can be subtracted from sessionStartTime on the
                        // next first start.
                        backgroundedAt = System.currentTimeMillis();
                        AppEventTracker.reportPageLeave();
                        // Balanced by attachActivity in onActivityResumed when the app comes back
                        // to the foreground.
                        ComponentManager.getInstance().getSyhService().detachActivity(activity);
                        onEnterBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // The tracker is told of every destroyed activity, and the HotAliveStack entry pushed
            // at creation is removed only while the flag bit is on.
            @Override
            public void onActivityDestroyed(Activity activity) {
                String destroyTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String destroyMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + activity.getLocalClassName();
                ActivityTracker.getInstance().onDestroyed(activity);
                if (AdSettings.getInstance().isFlagBitOn()) {
                    HotAlivePageInfo.ActivityName activityName = new HotAlivePageInfo.ActivityName();
                    activityName.className = activity.getLocalClassName();
                    HotAlivePageInfo hotAlivePageInfo = HotAlivePageInfo.ofActivityName(activityName);
                    HotAliveStack.getInstance().removePage(hotAlivePageInfo);
                }
            }
        });
    }
}
