/*
 * Works out which splash-ad scene, position, key and slot the app uses each time it is opened from
 * a named entry, and keeps the timing state around those openings. openAppEntry and
 * openWithCallback record the entry and cold-start flag, send a tracking event through
 * updateEntryChannel and request SplashConfig. When that request answers, handleAppOpen calls
 * dispatchWithParams if remote DSplash params exist, or dispatchLegacyEntry if they do not, and
 * both write their choices into the shared CustomSplashPositionUtil singleton. The single
 * instance, built lazily through Holder, registers a broadcast receiver and starts an opening in
 * its constructor. The fields backgroundSince, lastStartElapsed and pendingReopen link that
 * receiver with toggleStartTimer, forceReopen and resumeEntry, and splashTimestamp caches the last
 * splash time for the ten-minute interval check.
 */
package com.syvetor.yyw.manger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.ad.SplashConfigCache;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.LaunchModeUtils;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.ad.EndpointConfig;
import com.syvetor.yyw.cache.AppCacheStore;
import com.syvetor.yyw.config.SplashConfig;
import com.syvetor.yyw.utils.AppStateHelper;
import com.syvetor.yyw.utils.CustomSplashPositionUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A process-wide singleton reached through getInstance; its constructor is private, so every
 * caller shares one set of entry, timer and splash-time fields.
 */
public class AppOpenManager {
    /**
     * Resolved once when the class is initialised, so every reader sees the same string for the
     * life of the process.
     */
    public static final String appEntryKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * The entry last passed to openWithCallback or handleAppOpen. The constructor's own opening
     * sets it, so it is already filled once getInstance returns. resumeEntry and
     * reopenCurrentEntry compare it against fixed strings to decide whether to act.
     */
    private String currentEntry;
    /**
     * An elapsedRealtime stamp in milliseconds, written only by toggleStartTimer and read by
     * isRecentStart. The default 0 and the reset value -1 both make isRecentStart false, except
     * during the first second after the device boots.
     */
    private long lastStartElapsed;
    /**
     * Set to elapsedRealtime by the receiver when LaunchModeUtils reports a wake-up launch, and
     * set to -1 everywhere else. toggleStartTimer reads a positive value as the signal to clear
     * the start stamp rather than set it.
     */
    private long backgroundSince;
    /**
     * The cold-start flag of the latest opening. handleAppOpen, openWithCallback, openAppEntry and
     * setColdStart overwrite it; isColdStart only reads it.
     */
    private boolean isColdStart;
    /**
     * Raised by the constructor and forceReopen, and lowered at the end of every resumeEntry call.
     * While it is true, resumeEntry treats the resumed opening as a cold start whatever
     * AppStateHelper reports.
     */
    private boolean pendingReopen = false;
    /**
     * -1 marks "not yet loaded". getLastSplashTime fills it from AppCacheStore on first use, and
     * recordSplashTime replaces it with the current wall-clock time in milliseconds.
     */
    private long splashTimestamp = -1L;
    /**
     * 10 * 60 * 1000 = 600000 ms; isWithinSplashInterval compares the wall-clock time since the
     * last recorded splash against this value.
     */
    private final long timeoutMillis = 10 * 60 * 1000; // 10 minutes
    /**
     * The field keeps a reference to the exact receiver instance that the constructor registers.
     */
    private BroadcastReceiver screenReceiver;

    /**
     * The first call loads Holder, and the JVM runs the constructor exactly once, with class
     * initialisation made thread-safe by the JVM. That first call therefore also registers the
     * receiver and starts an opening, so AppContext must already hold a context by then.
     */
    public static AppOpenManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Records the entry and cold-start flag, sends the entry's tracking event, and then applies
     * splash positions only if SplashConfig already holds a remote config. This method does not
     * fetch the config itself; openWithCallback fetches it and then calls here. On that path
     * updateEntryChannel runs twice for one opening, once there and once here. The entry must be
     * non-null, because the dispatch and tracking switches call hashCode on it.
     */
    public void handleAppOpen(String currentOpenAppEntry, boolean isColdStartUp, boolean isFirstAppStart) {
        final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentOpenAppEntry;
        currentEntry = currentOpenAppEntry;
        isColdStart = isColdStartUp;
        // The event is sent before the config check, so it goes out even when no remote config
        // exists and no positions change.
        updateEntryChannel(currentOpenAppEntry);
        // Without a remote config, whatever scene, position, key and slot CustomSplashPositionUtil
        // already holds stays in place.
        if (!SplashConfig.getInstance().hasRemoteConfig()) {
            return;
        }
        // A remote config may exist without DSplash params; the null test below picks the legacy
        // table in that case.
        final SplashConfig.RemoteConfig.DSplashConfig.DSplashParams params = SplashConfig.getInstance().getDSplashParams();
        if (params != null) {
            final String paramTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentOpenAppEntry
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isColdStartUp;
            // The params were just checked, which satisfies the @NotNull contract of
            // dispatchWithParams.
            dispatchWithParams(currentOpenAppEntry, isColdStartUp, isFirstAppStart, params);
        } else {
            final String fallbackTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentOpenAppEntry
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isColdStartUp;
            // The legacy table maps entries straight to EndpointConfig values or fixed strings,
            // with no remote switches involved.
            dispatchLegacyEntry(currentOpenAppEntry, isColdStartUp, isFirstAppStart);
        }
    }

    /**
     * Arms or disarms the one-second window that checkRecentStart tests. If the receiver recorded
     * a wake-up launch (backgroundSince > 0), the stamp is cleared, so isRecentStart stays false.
     * Otherwise it stamps the current time. Both paths put backgroundSince back to -1, so the
     * clearing happens once per recorded wake-up. Example: the receiver sets backgroundSince =
     * 5000, toggleStartTimer sets lastStartElapsed = -1, and a following checkRecentStart does
     * nothing. Without that broadcast, two calls in a row both stamp the time.
     */
    public void toggleStartTimer() {
        if (backgroundSince > 0) {
            lastStartElapsed = -1L;
            this.backgroundSince = -1L;
        } else if (backgroundSince <= 0) {
            lastStartElapsed = SystemClock.elapsedRealtime();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            this.backgroundSince = -1L;
        }
    }

    /**
     * Starts a fresh cold opening for a fixed entry, with isFirstAppStart false and no callback.
     * pendingReopen stays raised until the next resumeEntry, so that resume is treated as cold as
     * well. Clearing backgroundSince first means a following toggleStartTimer stamps the clock
     * instead of clearing it.
     */
    public void forceReopen() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        this.backgroundSince = -1L;
        pendingReopen = true;
        final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentEntry;
        openWithCallback(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true, false, null);
    }

    /**
     * Reflects whichever writer ran last: an opening, openAppEntry's top-activity check, or
     * setColdStart.
     */
    public boolean isColdStart() {
        return isColdStart;
    }

    /**
     * Applies the remote DSplash switches for one entry in two steps. First it picks appId, which
     * is the primary host when SplashConfigCache reports CSJ as enabled and empty otherwise. Many
     * branches use a non-empty appId in place of the EndpointConfig scene or key. Then it maps the
     * entry to a branch index and writes scene and position from one params field and key and slot
     * from another. An entry that matches no case leaves the index at -1 and changes nothing.
     */
    final void dispatchWithParams(String currentOpenAppEntry, boolean isColdStartUp, boolean isFirstAppStart,
            @NotNull SplashConfig.RemoteConfig.DSplashConfig.DSplashParams paramsDTO) {
        String appId;
        // The empty string is the "absent" value. The branches below test it with
        // TextUtils.isEmpty and fall back to EndpointConfig values or fixed strings.
        if (SplashConfigCache.getInstance().isCsjEnabled()) {
            appId = EndpointConfig.INSTANCE.getPrimaryHost();
        } else {
            appId = "";
        }
        // Map the entry to a branch index by its hash and exact value
        int index = -1;
        // The hash only narrows the choice; equals then confirms the exact string, so another
        // string with the same hash keeps index -1. The index numbers here do not match the ones
        // in dispatchLegacyEntry for the same hash. For example, 765363405 gives 10 here and 11
        // there, so the two tables cannot share branch code by number.
        switch (currentOpenAppEntry.hashCode()) {
            case -472637099:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 4;
                }
                break;
            case 133870684:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                }
                break;
            case 258476842:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                }
                break;
            case 765363405:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 10;
                }
                break;
            case 790475810:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 11;
                }
                break;
            case 880537638:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 6;
                }
                break;
            case 880546535:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                }
                break;
            case 880853931:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 7;
                }
                break;
            case 918343336:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                }
                break;
            case 1124564577:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 12;
                }
                break;
            case 1528148090:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                }
                break;
            case 1530146399:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                }
                break;
            case 1541894850:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 9;
                }
                break;
            // This second hash also maps to index 8, so two different entries share the pull-up
            // branch below.
            case 1695101214:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                }
                break;
            default:
                break;
        }
        // Each branch breaks as soon as key and slot are set, so only one key/slot assignment ever
        // applies per call.
        switch (index) {
            // Uses firstLaunchScene on a first app start and relaunchScene otherwise for scene and
            // position, and uses launchKey for key and slot. Example: with isFirstAppStart true,
            // isSplashZero(firstLaunchScene) false, isSplashOne true and launchKey neither zero
            // nor one, the result is scene = getFallbackHost(true) with a fixed position, then key
            // = getCdnHost() and slot = getStartSlot().
            case 0: {
                boolean splashZero;
                boolean splashOne;
                if (isFirstAppStart) {
                    splashZero = paramsDTO.isSplashZero(paramsDTO.firstLaunchScene);
                    splashOne = paramsDTO.isSplashOne(paramsDTO.firstLaunchScene);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    splashZero = paramsDTO.isSplashZero(paramsDTO.relaunchScene);
                    splashOne = paramsDTO.isSplashOne(paramsDTO.relaunchScene);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                // isSplashZero is tested before isSplashOne, so a field for which both report true
                // takes the all-fixed-strings path. Only the last path takes both values from
                // EndpointConfig.
                if (splashZero) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (splashOne) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getFallbackHost(isFirstAppStart));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getFallbackHost(isFirstAppStart));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getPrimaryUrl());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                // The key and slot choice depends only on launchKey, not on which scene path ran
                // above, so scene and key can come from different paths.
                if (paramsDTO.isSplashZero(paramsDTO.launchKey)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.launchKey)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getCdnHost());
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getCdnHost());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(EndpointConfig.INSTANCE.getStartSlot());
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // The single notification field drives both pairs, so the scene path and the key path
            // always agree. The fallback uses getNotificationScene for both scene and key.
            case 1: {
                if (paramsDTO.isSplashZero(paramsDTO.notification)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (paramsDTO.isSplashOne(paramsDTO.notification)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getNotificationScene());
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getNotificationScene());
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getNotificationSlot());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                if (paramsDTO.isSplashZero(paramsDTO.notification)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.notification)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getNotificationScene());
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getNotificationScene());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(EndpointConfig.INSTANCE.getNotificationSlot());
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // ball chooses scene and position, and ballKey chooses key and slot. A non-empty appId
            // replaces the EndpointConfig ball scene or key in the isSplashOne and fallback paths,
            // but never in the isSplashZero path. Example: with CSJ enabled and ball neither zero
            // nor one, scene = appId and position = getBallPosition().
            case 2: {
                if (paramsDTO.isSplashZero(paramsDTO.ball)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (paramsDTO.isSplashOne(paramsDTO.ball)) {
                    // Only the scene takes appId here; the position is still a fixed string.
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getBallScene() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getBallScene());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getBallScene() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getBallScene());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getBallPosition());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                // Even in the fallback below, the slot is a fixed string; the ballKey value
                // changes only the key.
                if (paramsDTO.isSplashZero(paramsDTO.ballKey)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.ballKey)) {
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getBallScene() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getBallKey());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (!TextUtils.isEmpty(appId)) {
                    final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + EndpointConfig.INSTANCE.getBallScene()
                            + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getBallKey());
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // One wallpaperRedpack field sets all four values at once. appId, when present,
            // becomes both scene and key, and position and slot stay fixed strings in every path.
            case 3: {
                if (paramsDTO.isSplashZero(paramsDTO.wallpaperRedpack)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.wallpaperRedpack)) {
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                // Neither zero nor one is reached only when both tests above were false, and this
                // path writes the same kind of values as the isSplashOne path.
                if (!TextUtils.isEmpty(appId)) {
                    final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // This entry ignores the params and appId entirely and always writes four fixed
            // strings.
            case 4: {
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // Three distinct entries share the uninstall switch. When appId is empty,
            // getUninstallPosition supplies both scene and key; when it is non-empty, appId
            // supplies both.
            case 5:
            case 6:
            case 7: {
                if (paramsDTO.isSplashZero(paramsDTO.uninstall)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.uninstall)) {
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getUninstallPosition() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getUninstallPosition());
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getUninstallPosition());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (!TextUtils.isEmpty(appId)) {
                    final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + EndpointConfig.INSTANCE.getUninstallPosition()
                            + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getUninstallPosition());
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getUninstallPosition());
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // firstPullUp chooses scene and position, and secondPullUp independently chooses key
            // and slot. appId overrides the fixed scene or key strings only in the non-zero paths.
            // The fallback position comes from getFirstPullUpPosition.
            case 8: {
                if (paramsDTO.isSplashZero(paramsDTO.firstPullUp)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (paramsDTO.isSplashOne(paramsDTO.firstPullUp)) {
                    if (!TextUtils.isEmpty(appId)) {
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    if (!TextUtils.isEmpty(appId)) {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getFirstPullUpPosition());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                if (paramsDTO.isSplashZero(paramsDTO.secondPullUp)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.secondPullUp)) {
                    if (!TextUtils.isEmpty(appId)) {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (!TextUtils.isEmpty(appId)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                    final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // thirdPullUpScene chooses scene and position, and thirdPullUp chooses key and slot.
            // When appId is empty, scene falls back to getPullUpScene and key to getPullUpKey.
            // Only the final scene path takes its position from getPullUpPosition.
            case 9: {
                if (paramsDTO.isSplashZero(paramsDTO.thirdPullUpScene)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (paramsDTO.isSplashOne(paramsDTO.thirdPullUpScene)) {
                    if (!TextUtils.isEmpty(appId)) {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getPullUpScene() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getPullUpScene());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    if (!TextUtils.isEmpty(appId)) {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(appId);
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getPullUpScene() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getPullUpScene());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getPullUpPosition());
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                if (paramsDTO.isSplashZero(paramsDTO.thirdPullUp)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.thirdPullUp)) {
                    if (!TextUtils.isEmpty(appId)) {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                        final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                                + EndpointConfig.INSTANCE.getPullUpKey() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                    } else {
                        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getPullUpKey());
                    }
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (!TextUtils.isEmpty(appId)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(appId);
                    final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + EndpointConfig.INSTANCE.getPullUpKey()
                            + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appId;
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getPullUpKey());
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // Reads the same two params fields as index 9, but every path writes StringDecryptor
            // strings and never uses appId or EndpointConfig.
            case 10: {
                if (paramsDTO.isSplashZero(paramsDTO.thirdPullUpScene)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else if (paramsDTO.isSplashOne(paramsDTO.thirdPullUpScene)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                }
                if (paramsDTO.isSplashZero(paramsDTO.thirdPullUp)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (paramsDTO.isSplashOne(paramsDTO.thirdPullUp)) {
                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            }
            // Saves the four current values into AutoPullUpManager before clearing them to fixed
            // strings. Each getter runs before the matching setter. Reversing that order would
            // hand AutoPullUpManager the new strings instead of the previous positions.
            case 11:
            case 12: {
                AutoPullUpManager.Companion.getInstance().setFirstPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashScene());
                AutoPullUpManager.Companion.getInstance().setSecondPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashPosition());
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                AutoPullUpManager.Companion.getInstance().setThirdPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashKey());
                AutoPullUpManager.Companion.getInstance().setFourthPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashSlot());
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            }
            // An unknown entry leaves all four values untouched.
            default:
                break;
        }
    }

    /**
     * Used when the remote config has no DSplash params: it maps the entry to EndpointConfig
     * values or fixed strings with no remote switches and no appId. The index starts at 12, each
     * matched hash replaces it, and any mismatch or unknown hash sets -1. The 790475810 case is
     * the one match that keeps 12.
     */
    final void dispatchLegacyEntry(String currentOpenAppEntry, boolean isColdStartUp, boolean isFirstAppStart) {
        // Map the entry to a branch index; one matching entry keeps the initial index 12
        int index = 12;
        // As in dispatchWithParams, the hash narrows the choice and equals confirms it; the null
        // rule for the entry applies here too.
        switch (currentOpenAppEntry.hashCode()) {
            case -472637099:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 133870684:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 258476842:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 765363405:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 11;
                    break;
                }
                index = -1;
                break;
            case 790475810:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    // Breaking without assigning keeps the initial 12, which routes this entry to
                    // the save-and-clear branch.
                    break;
                }
                index = -1;
                break;
            case 880537638:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 880546535:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 880853931:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 918343336:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1124564577:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 13;
                    break;
                }
                index = -1;
                break;
            case 1528148090:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1530146399:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 1541894850:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 10;
                    break;
                }
                index = -1;
                break;
            case 1695101214:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // Cases share bodies by falling through empty labels, so 5–7, 8–9 and 12–13 each write
        // identical values.
        switch (index) {
            // Matches the fallback of index 0 in dispatchWithParams, except that the slot becomes
            // an empty string instead of getStartSlot().
            case 0:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getFallbackHost(isFirstAppStart));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getPrimaryUrl());
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getCdnHost());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot("");
                break;
            // The notification scene again serves as the key, and the slot is an empty string
            // instead of getNotificationSlot().
            case 1:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getNotificationScene());
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(EndpointConfig.INSTANCE.getNotificationSlot());
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getNotificationScene());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot("");
                break;
            // Uses the plain EndpointConfig ball scene and key; the CSJ appId override exists only
            // in the params path.
            case 2:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getBallScene());
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getBallKey());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 3:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 4:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            // Scene and key both come from getUninstallPosition, the same pairing as the params
            // path when appId is empty.
            case 5:
            case 6:
            case 7:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getUninstallPosition());
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getUninstallPosition());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 8:
            case 9:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            // The pull-up scene and key come from EndpointConfig, and position and slot are fixed
            // strings.
            case 10:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(EndpointConfig.INSTANCE.getPullUpScene());
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(EndpointConfig.INSTANCE.getPullUpKey());
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 11:
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            // Same save-then-clear sequence as indexes 11–12 in dispatchWithParams; the
            // getter-before-setter order carries the previous values into AutoPullUpManager.
            case 12:
            case 13:
                AutoPullUpManager.Companion.getInstance().setFirstPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashScene());
                AutoPullUpManager.Companion.getInstance().setSecondPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashPosition());
                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                AutoPullUpManager.Companion.getInstance().setThirdPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashKey());
                AutoPullUpManager.Companion.getInstance().setFourthPositionKey(CustomSplashPositionUtil.Companion.getInstance().getSplashSlot());
                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }

    /**
     * Sends at most one EventSender.track event for the entry, found through the same
     * hash-then-equals test as the dispatch methods. Two entries, indexes 1 and 2, share one event
     * call, and an unknown entry sends nothing. Three hashes the dispatch methods recognise
     * (765363405, 880537638, 880853931) have no case here, so those entries open without an event.
     * The entry must be non-null.
     */
    public void updateEntryChannel(String currentOpenAppEntry) {
        int index;
        switch (currentOpenAppEntry.hashCode()) {
            case -472637099:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 133870684:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case 258476842:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 790475810:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 8;
                    break;
                }
                index = -1;
                break;
            case 880546535:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case 1124564577:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 9;
                    break;
                }
                index = -1;
                break;
            case 1528148090:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 1530146399:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case 1541894850:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 7;
                    break;
                }
                index = -1;
                break;
            case 1695101214:
                if (currentOpenAppEntry.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        // The index exists only to pick which event string to send; nothing else reads it.
        switch (index) {
            case 0:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 1:
            case 2:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 3:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 4:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 5:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 6:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 7:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 8:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            case 9:
                EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                break;
            default:
                break;
        }
    }

    /**
     * Sets currentEntry and isColdStart and sends the tracking event right away, then asks
     * SplashConfig for its config. When the request answers, handleAppOpen runs, so currentEntry,
     * isColdStart and the event are all written a second time, and then the optional callback
     * receives the request's result. The callback is held only by the anonymous Callback passed to
     * requestConfig.
     */
    public void openWithCallback(final String currentOpenAppEntry, final boolean isColdStartUp, final boolean isFirstAppStart,
            final Callback<Boolean> setOpenAppEntryCallback) {
        final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentOpenAppEntry;
        currentEntry = currentOpenAppEntry;
        isColdStart = isColdStartUp;
        updateEntryChannel(currentOpenAppEntry);
        // handleAppOpen runs whatever value the request reports; its own hasRemoteConfig check
        // decides whether positions change.
        SplashConfig.getInstance().requestConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                handleAppOpen(currentOpenAppEntry, isColdStartUp, isFirstAppStart);
                // A null callback is allowed; callers such as forceReopen and the constructor pass
                // null.
                if (setOpenAppEntryCallback != null) {
                    setOpenAppEntryCallback.onResult(value);
                }
            }
        });
    }

    /**
     * Resumes only within 1000 ms of a stamp from toggleStartTimer. A cleared stamp (-1) makes
     * this a no-op.
     */
    public void checkRecentStart() {
        if (isRecentStart()) {
            resumeEntry();
        }
    }

    /**
     * Re-applies splash positions for a fixed entry when the current entry is that same entry or
     * none at all. It calls handleAppOpen directly, so it sends no new config request and uses
     * whatever SplashConfig already holds. The cold-start flag comes from pendingReopen first,
     * then from AppStateHelper's view of the top activity. isFirstRun is passed through as the
     * first-start flag.
     */
    public void resumeEntry() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        backgroundSince = -1L;
        // equals is called on the constant, and TextUtils.isEmpty treats null as empty, so a null
        // currentEntry takes this branch without throwing.
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(currentEntry) || TextUtils.isEmpty(currentEntry)) {
            // A pending reopen, from the constructor or forceReopen, forces a cold-start opening.
            if (pendingReopen) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                handleAppOpen(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true, AdSettings.isFirstRun());
            } else if (!AppStateHelper.INSTANCE.isColdStart(ActivityUtils.getTopActivity())) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                handleAppOpen(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false, AdSettings.isFirstRun());
            } else {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                handleAppOpen(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true, AdSettings.isFirstRun());
            }
        }
        // Cleared even when the entry check above failed, so a pending reopen is consumed by the
        // first resume whatever the current entry is.
        pendingReopen = false;
    }

    /**
     * Only changes the stored flag; no positions are recomputed until the next opening.
     */
    public void setColdStart(boolean coldStartUp) {
        isColdStart = coldStartUp;
    }

    /**
     * Writes nothing while the interval feature is off. When it is on, the same wall-clock
     * millisecond value goes into the cache field and into AppCacheStore in one expression, so the
     * two stay equal.
     */
    public void recordSplashTime() {
        if (SplashConfig.getInstance().isSplashIntervalEnabled()) {
            AppCacheStore.saveSplashTime(splashTimestamp = System.currentTimeMillis());
        }
    }

    /**
     * Loads from AppCacheStore only while the field holds -1. After that it returns the cached
     * field, so the store is not read again and changes made to it by other code are not picked
     * up.
     */
    public long getLastSplashTime() {
        if (splashTimestamp == -1L) {
            splashTimestamp = AppCacheStore.loadSplashTime();
            final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + TimeUtils.millis2String(splashTimestamp);
        }
        return splashTimestamp;
    }

    /**
     * Derives the cold-start flag from AppStateHelper's check of the top activity, then starts the
     * opening through openWithCallback with that flag.
     */
    public void openAppEntry(String currentOpenAppEntry, boolean isFirstAppStart, Callback<Boolean> setOpenAppEntryCallback) {
        if (!AppStateHelper.INSTANCE.isColdStart(ActivityUtils.getTopActivity())) {
            isColdStart = false;
        } else {
            isColdStart = true;
        }
        openWithCallback(currentOpenAppEntry, isColdStart, isFirstAppStart, setOpenAppEntryCallback);
    }

    /**
     * True only when the interval feature is enabled, a splash time above zero is known, and less
     * than 600000 ms of wall-clock time has passed since it. Example: a splash recorded 300000 ms
     * ago gives elapsed 300000 < 600000, so the result is true; at 600000 ms it becomes false. A
     * stored time of 0 or -1 always gives false. Because wall-clock time is used, a clock set
     * backwards makes elapsed negative, which counts as within the interval.
     */
    public boolean isWithinSplashInterval() {
        boolean enabled = SplashConfig.getInstance().isSplashIntervalEnabled();
        boolean within = false;
        if (enabled) {
            long lastTime = getLastSplashTime();
            long elapsed = System.currentTimeMillis() - lastTime;
            // The lastTime > 0 test keeps an unset time from passing, since now minus -1 would
            // otherwise be compared as a real gap.
            if (lastTime > 0L && elapsed < timeoutMillis) {
                within = true;
            }
            final String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + TimeUtils.millis2String(lastTime)
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + elapsed / 1000L
                    + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + within;
        }
        return within;
    }

    /**
     * Objects.equals tolerates a null currentEntry. When the entry matches, a new opening starts
     * with a fresh config request and the top-activity cold-start check.
     */
    public void reopenCurrentEntry() {
        if (Objects.equals(currentEntry, StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            openAppEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.isFirstRun(), null);
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * The test is strict. Example: with a stamp at 50000 ms, a check at 50900 gives 900 < 1000 and
     * returns true, while a check at 51000 returns false. With a cleared stamp of -1, the
     * difference is uptime + 1, which is false after the first second of uptime.
     */
    public boolean isRecentStart() {
        return SystemClock.elapsedRealtime() - lastStartElapsed < 1000L;
    }

    /**
     * Overwrites all four shared values with fixed strings, without consulting params or entry.
     */
    public void resetSplashPositions() {
        CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Requests the config, and only when that reports true does it request the DSplash params and
     * rewrite all four values. With a false result, nothing changes. The if statement unboxes the
     * Boolean, so the callback must deliver a non-null value.
     */
    public void refreshRemoteSplash() {
        SplashConfig.getInstance().requestConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                if (value) {
                    SplashConfig.getInstance().requestDSplashParams(new Callback<SplashConfig.RemoteConfig.DSplashConfig.DSplashParams>() {
                        @Override
                        public void onResult(SplashConfig.RemoteConfig.DSplashConfig.DSplashParams paramsDTO) {
                            if (paramsDTO != null) {
                                // Only isSplashZero of refreshSplash is tested; every other
                                // setting, and null params below, leads to another fixed set of
                                // four strings. appId and EndpointConfig are not used on this
                                // path.
                                if (paramsDTO.isSplashZero(paramsDTO.refreshSplash)) {
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                } else {
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                    CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                }
                            } else {
                                CustomSplashPositionUtil.Companion.getInstance().setSplashScene(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                CustomSplashPositionUtil.Companion.getInstance().setSplashPosition(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                CustomSplashPositionUtil.Companion.getInstance().setSplashKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                                CustomSplashPositionUtil.Companion.getInstance().setSplashSlot(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts an opening for a fixed entry through openAppEntry, so cold start follows the
     * top-activity check and a config request is sent.
     */
    public void openDefaultEntry() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        openAppEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.isFirstRun(), null);
    }

    /**
     * May change under a caller between reads, since every opening and every config callback
     * rewrites it.
     */
    public String getCurrentEntry() {
        return currentEntry;
    }

    /**
     * Initialisation-on-demand holder: INSTANCE is created only when getInstance first touches
     * Holder.
     */
    private static class Holder {
        private static final AppOpenManager INSTANCE = new AppOpenManager();
    }

    /**
     * Builds and registers the broadcast receiver, then marks a pending reopen and starts the
     * first opening. The opening runs inside the constructor, so it issues its config request and
     * top-activity check while getInstance is still returning.
     */
    private AppOpenManager() {
        // The receiver only moves backgroundSince; toggleStartTimer and resumeEntry later act on
        // what it recorded.
        screenReceiver = new BroadcastReceiver() {
            private static final String ACTION_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            private static final String EXTRA_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

            @Override
            public void onReceive(final Context context, final Intent intent) {
                // The Sensors Analytics push hook runs before any filtering, so it sees every
                // delivered intent, including ones this receiver then ignores.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                final String action = intent.getAction();
                // Calling equals on the constant keeps a null action from throwing and sends every
                // other action straight past.
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    // A missing or empty extra returns before backgroundSince is touched, so an
                    // earlier stamp is kept.
                    final String statusValue = intent.getStringExtra(EXTRA_KEY);
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    final String statusMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + statusValue;
                    if (TextUtils.isEmpty(statusValue)) {
                        return;
                    }
                    // On a wake-up launch the stamp makes the next toggleStartTimer clear the
                    // start timer; otherwise -1 lets it stamp the clock as usual.
                    if (!LaunchModeUtils.isWakeUpLaunch()) {
                        AppOpenManager.this.backgroundSince = -1L;
                    } else {
                        AppOpenManager.this.backgroundSince = SystemClock.elapsedRealtime();
                    }
                }
            }
        };
        // The filter carries a single action, so this receiver gets only broadcasts with that
        // action.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Registration happens once per process, because Holder runs this constructor only once.
        AppContext.getContext().registerReceiver(screenReceiver, filter);
        // Raised before the opening, so the first resumeEntry after construction treats its
        // opening as cold whatever AppStateHelper reports.
        pendingReopen = true;
        // Same call as openDefaultEntry makes, here with a null callback, so nothing is told when
        // this first opening finishes.
        openAppEntry(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.isFirstRun(), null);
    }

    /**
     * Twenty-three string constants; as interface fields they are implicitly public, static and
     * final, and each is resolved when the interface is initialised.
     */
    public interface EntryKeys {
        String KEY_1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_2 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_3 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_4 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_5 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_6 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_7 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_8 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_9 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_10 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_11 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_12 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_13 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_14 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_15 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_16 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_17 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_18 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_19 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_20 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_21 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_22 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String KEY_23 = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
