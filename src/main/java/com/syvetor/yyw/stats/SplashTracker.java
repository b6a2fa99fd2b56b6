/*
 * Records and tracks a splash-screen event, attaching a launch source that determineLaunchSource
 * stores in static state beforehand. reportSplashScreen returns without tracking when the
 * AdSettings flag bit is off. It also returns when the given properties name the resolved position
 * it compares against. Otherwise it records an app start, builds the event properties and tracks
 * them. The launch source is cleared after tracking and on the position-match return, but not on
 * the flag-bit return.
 */
package com.syvetor.yyw.stats;

import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.ad2.PositionConfig;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.LaunchModeUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.SystemBarUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.bean.AppStartStatsBean;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.manger.AppOpenManager;
import com.syvetor.yyw.utils.CustomSplashPositionUtil;

import org.json.JSONObject;

public class SplashTracker {
    /**
     * Set by determineLaunchSource and read once by reportSplashScreen. If the flag bit is off,
     * the value survives and a later report can still use it.
     */
    public static String launchSource = null;
    private static boolean fromSystemPermissionPage = false;

    public static void reportSplashScreen(JSONObject splashScreenProperties) {
        // Returning here skips recordAppStart and tracking, and keeps launchSource as it is.
        if (!AdSettings.getInstance().isFlagBitOn()) {
            return;
        }
        if (splashScreenProperties != null) {
            // A missing key gives the default from optString, which is then compared with the
            // resolved position. A match clears the source and records nothing.
            String adViewString = splashScreenProperties.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            if (PositionConfig.getInstance().resolve(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).equals(adViewString)) {
                launchSource = null;
                return;
            }
        }
        // Recorded before getAppStartStats is read below, on every path that goes on to tracking.
        AppCacheStore.recordAppStart();

        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AppOpenManager.getInstance().getCurrentEntry());
            boolean isColdStart = AppOpenManager.getInstance().isColdStart();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isColdStart);
            String adViewRealId;
            // A cold start takes the splash scene and a warm start takes the splash position.
            // Either id is passed through PositionConfig.resolve and stored under two keys.
            if (isColdStart) {
                adViewRealId = CustomSplashPositionUtil.Companion.getInstance().getSplashScene();
            } else {
                adViewRealId = CustomSplashPositionUtil.Companion.getInstance().getSplashPosition();
            }
            adViewRealId = PositionConfig.getInstance().resolve(adViewRealId);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adViewRealId);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adViewRealId);

            // TextUtils.isEmpty treats null and an empty string alike, so the key is omitted when
            // no source was set since the last report.
            if (!TextUtils.isEmpty(launchSource)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), launchSource);
            }

            AppStartStatsBean appStartInfo = AppCacheStore.getAppStartStats();
            // With no stored stats, the daily start count is left out.
            if (null != appStartInfo) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appStartInfo.userTodayAppStartCount);
            }
        } catch (Exception ignored) {

        }
        // Exceptions while building are swallowed, so the event is tracked with whatever
        // properties were added before the failure.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        // Cleared so the next report does not reuse this source.
        launchSource = null;

        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String debugMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * 确定打点事件的来源
     */
    public static void determineLaunchSource(boolean useWXPull) {
        // Checks run in priority order and the first match wins. The last three need overlay
        // permission, so without it, for example on a wake-up launch, control falls through to the
        // final default assignment.
        if (useWXPull && SystemBarUtils.isCheckPending()) {
            launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }

        if (LaunchModeUtils.isWakeUpLaunch()
                && Settings.canDrawOverlays(AppContext.getContext())) {
            launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        if (LaunchModeUtils.isForegroundLaunch()
                && Settings.canDrawOverlays(AppContext.getContext())) {
            launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        if (LaunchModeUtils.isLockScreenLaunch()
                && Settings.canDrawOverlays(AppContext.getContext())) {
            launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }

        launchSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public static void setFromSystemPermissionPage(boolean isFromSystemPermissionPage) {
        // Only overwrites this flag; nothing else changes.
        fromSystemPermissionPage = isFromSystemPermissionPage;
    }
}
