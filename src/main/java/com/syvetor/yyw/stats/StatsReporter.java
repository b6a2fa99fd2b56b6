/*
 * Builds analytics events about app start-up, popups and ads as JSON objects and hands them to
 * EventSender. Every event starts from buildEventJson, which adds a status name, a numeric state
 * code, today's start count and live-wallpaper support. The four start-up reports (overlay,
 * splash, pending, settings page) are each sent at most once, guarded by AtomicBooleans. The
 * pending report waits until the splash report has gone out, and it then schedules the
 * settings-page report one second later on the main thread. The static setters fill fields that
 * are read only when a report is built, so they must be called before the matching report to have
 * any effect.
 */
package com.syvetor.yyw.stats;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.bean.AppStartStatsBean;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.wallpager.WallpaperSetupChecker;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stats reporter for app start and stats
 */
public class StatsReporter {

    /**
     * Codes chosen by setStateOne to setStateFour; reportPendingState maps each to its own value,
     * and STATE_NONE or any other value falls to the switch default.
     */
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int STATE_THREE = 3;
    private static final int STATE_FOUR = 4;
    private static final int STATE_NONE = 0;

    /**
     * Once-only guards. compareAndSet(false, true) lets only the first caller through, even when
     * calls race across threads.
     */
    private static AtomicBoolean overlayReported = new AtomicBoolean(false);
    private static AtomicBoolean splashReported = new AtomicBoolean(false);
    private static AtomicBoolean pendingReported = new AtomicBoolean(false);
    private static AtomicBoolean settingsReported = new AtomicBoolean(false);
    /**
     * Set when reportPendingState runs before the splash report. reportSplashState reads it
     * afterwards and replays the pending report.
     */
    protected final static AtomicBoolean pendingFlag = new AtomicBoolean(false);

    /**
     * Null means not yet known. reportDrawOverlaysPermission computes it lazily, unless
     * setDrawOverlaysPermission supplied a value first.
     */
    private static Boolean drawOverlaysPermission;
    private static String splashAdPassState = "";
    private static String homePageType = "";
    private static String homePageUrl = "";

    /**
     * Cache for isDesktopPaperSupported; null means the package manager has not been queried yet.
     */
    private static Boolean desktopPaperSupported = null;
    private static boolean needSettingDesktopPaper = false;
    private static boolean needSettingDesktopComponent = false;

    /**
     * Read and then set back to STATE_NONE by reportPendingState after its event is sent.
     */
    private static int pendingState = STATE_NONE;

    public static void reportDrawOverlaysPermission() {
        if (overlayReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEventJson(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            try {
                if (drawOverlaysPermission == null) {
                    // True only when the WallpaperSetupChecker condition holds and overlay drawing
                    // is not granted. For example, condition true and canDrawOverlays false gives
                    // true. Once set, the value stays until setDrawOverlaysPermission changes it,
                    // because reset does not clear it.
                    drawOverlaysPermission = WallpaperSetupChecker.INSTANCE.isWeChatNotInstalled() && !Settings.canDrawOverlays(AppContext.getContext());
                }
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), drawOverlaysPermission);
                // Read fresh on every call, so it can differ from the cached flag written just
                // above.
                boolean canDrawOverlays = Settings.canDrawOverlays(AppContext.getContext());
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), canDrawOverlays);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called outside the try, so an exception above does not drop the desktop fields;
            // fillDesktopState has its own try.
            fillDesktopState(jsonObject);
            sendEvent(jsonObject);
        }
    }

    /**
     * State-2 event, sent once. splashAdPassState is empty if never set. The privacy duration is
     * added only when positive, which means recordPrivacyDuration has measured a nonzero time.
     */
    public static void reportSplashState() {
        if (splashReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEventJson(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), splashAdPassState);
                if (agreePrivacyDuration > 0L) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), agreePrivacyDuration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendEvent(jsonObject);
            // Replays a pending report that was deferred. splashReported is already true here, so
            // reportPendingState passes its first check.
            if (pendingFlag.get()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                reportPendingState();
            }
        }
    }

    public static void reportPendingState() {
        // The splash report must come first; otherwise record the request and let
        // reportSplashState trigger it later.
        if (!splashReported.get()) {
            // Defer until the splash state has been reported
            pendingFlag.set(true);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        // Checked only after the splash gate, so a deferred call does not use up the once-only
        // guard.
        if (!pendingReported.compareAndSet(false, true)) return;
        JSONObject jsonObject = buildEventJson(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), homePageType);
            // Exactly one of five values is written for pendingState; the default branch covers
            // STATE_NONE.
            switch (pendingState) {
                case STATE_ONE:
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case STATE_TWO:
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case STATE_THREE:
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                case STATE_FOUR:
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
                default:
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    break;
            }
            // Omitted when empty. setHomePage never stores an empty URL, so an earlier non-empty
            // URL remains.
            if (!TextUtils.isEmpty(homePageUrl)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), homePageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendEvent(jsonObject);
        pendingState = STATE_NONE;
        // The settings-page report follows 1000 ms later on the main thread; it is once-only in
        // its own right, so repeated scheduling sends nothing extra.
        ThreadUtils2.postMainDelayed(StatsReporter::reportSettingsPage, 1000L);
    }

    /**
     * State-4 event with only the base fields plus the desktop state, sent once.
     */
    public static void reportSettingsPage() {
        if (settingsReported.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEventJson(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            fillDesktopState(jsonObject);
            sendEvent(jsonObject);
        }
    }

    public static void reportPermissionSetting(String status) {
    }

    public static void reportPermissionValue(String status) {
    }

    /**
     * State 51, not guarded, so every call sends. A JSONException is swallowed and the event still
     * goes out with whatever fields were already put.
     */
    public static void reportPopClick(String name, String button) {
        JSONObject jsonObject = buildEventJson(51, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), name);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), button);
        } catch (JSONException e) {
            // ignore exception
        }
        sendEvent(jsonObject);
    }

    /**
     * State 50, sent on every call, like the other popup and ad events.
     */
    public static void reportPop(String name) {
        JSONObject jsonObject = buildEventJson(50, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), name);
        } catch (JSONException e) {
            // ignore exception
        }
        sendEvent(jsonObject);
    }

    /**
     * Ad events use state 52 for show, 53 for close and 54 for click, each with the same two
     * fields.
     */
    public static void reportAdShow(String adId, String adPosition) {
        JSONObject jsonObject = buildEventJson(52, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adPosition);
        } catch (JSONException e) {
            // ignore exception
        }
        sendEvent(jsonObject);
    }

    public static void reportAdClick(String adId, String adPosition) {
        JSONObject jsonObject = buildEventJson(54, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adPosition);
        } catch (JSONException e) {
            // ignore exception
        }
        sendEvent(jsonObject);
    }

    public static void reportAdClose(String adId, String adPosition) {
        JSONObject jsonObject = buildEventJson(53, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adPosition);
        } catch (JSONException e) {
            // ignore exception
        }
        sendEvent(jsonObject);
    }

    /**
     * For both the wallpaper and the widget flag, the flag itself is always written. The follow-up
     * field is added only when the flag is true, and its value depends on the live check. For
     * example, with needSettingDesktopPaper false only that boolean is written and
     * isOwnWallpaperActive is never called.
     */
    private static void fillDesktopState(JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), needSettingDesktopPaper);
            if (needSettingDesktopPaper) {
                if (WallpaperSetupChecker.INSTANCE.isOwnWallpaperActive(AppContext.getContext())) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), needSettingDesktopComponent);
            if (needSettingDesktopComponent) {
                if (DeskComponentManager.DeskComponentChecker.hasAnyWidget(AppContext.getContext())) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every event goes out under a single fixed event name; in debug builds the JSON is also
     * pretty-formatted.
     */
    private static void sendEvent(final JSONObject jsonObject) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());
        }
    }

    /**
     * Queries FEATURE_LIVE_WALLPAPER on the first call and returns the cached answer afterwards.
     * reset clears the cache, so the next call queries again.
     */
    public static boolean isDesktopPaperSupported() {
        if (desktopPaperSupported == null) {
            desktopPaperSupported = AppContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
        }
        return desktopPaperSupported;
    }

    /**
     * Re-arms the overlay, splash and pending reports and clears the desktop flags and the
     * measured privacy duration.
     */
    public static void reset() {
        overlayReported.set(false);
        splashReported.set(false);
        pendingReported.set(false);
        desktopPaperSupported = null;
        needSettingDesktopPaper = false;
        needSettingDesktopComponent = false;
        agreePrivacyDuration = 0L;
    }

    /**
     * Base payload shared by every event. startTimes falls back to 1 when there is no cached bean
     * or its count is 0 or less. For example, a null bean gives 1 and a count of 3 gives 3. If any
     * put throws, the partly filled object is still returned.
     */
    public static JSONObject buildEventJson(int state, String statusName) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), statusName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), state);
            AppStartStatsBean bean = AppCacheStore.getAppStartStats();
            int startTimes = 1;
            if (null != bean && bean.userTodayAppStartCount > 0) {
                startTimes = bean.userTodayAppStartCount;
            }
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), startTimes);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isDesktopPaperSupported());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void setNeedSettingDesktopComponent(boolean needSettingDesktopComponent) {
        StatsReporter.needSettingDesktopComponent = needSettingDesktopComponent;
    }

    /**
     * Start point for recordPrivacyDuration, in the same milliseconds as System.currentTimeMillis.
     */
    public static void setAgreePrivacyTime(long time) {
        agreePrivacyTime = time;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + time;
    }

    private static long agreePrivacyTime;
    private static long agreePrivacyDuration;
    public static void recordPrivacyDuration() {
        // Measures only while the duration is still 0, so later calls keep the first value. For
        // example, a time of 10000 and a call at 12500 give 2500. reset sets the duration back to
        // 0 so that the next call measures again.
        if (agreePrivacyDuration == 0L) {
            agreePrivacyDuration = System.currentTimeMillis() - agreePrivacyTime;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + agreePrivacyDuration;
        }
    }

    public static void setNeedSettingDesktopPaper(boolean needSettingDesktopPaper) {
        StatsReporter.needSettingDesktopPaper = needSettingDesktopPaper;
    }

    /**
     * Only the last setter called before reportPendingState counts, since the field is overwritten
     * and read once.
     */
    public static void setStateOne() {
        pendingState = STATE_ONE;
    }

    public static void setStateTwo() {
        pendingState = STATE_TWO;
    }

    public static void setStateThree() {
        pendingState = STATE_THREE;
    }

    public static void setStateFour() {
        pendingState = STATE_FOUR;
    }

    /**
     * The type is always replaced; the URL only when it is non-empty.
     */
    public static void setHomePage(String type, String homePage) {
        homePageType = type;
        if (!TextUtils.isEmpty(homePage)) {
            homePageUrl = homePage;
        }
    }

    /**
     * Overrides the lazy calculation in reportDrawOverlaysPermission; passing null lets that
     * method compute the value again.
     */
    public static void setDrawOverlaysPermission(Boolean permission) {
        drawOverlaysPermission = permission;
    }

    /**
     * Stored for reportSplashState, which sends it as it stands.
     */
    public static void setSplashAdPassState(String state) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + state;
        splashAdPassState = state;
    }
}
