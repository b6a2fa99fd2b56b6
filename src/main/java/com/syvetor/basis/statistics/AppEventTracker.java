/*
 * Builds app lifecycle analytics events (launch, splash, permission prompt, popups shown and
 * clicked, main activity start, resume, page enter and leave, quit) and sends each through
 * EventSender.track as a JSONObject that starts from newActivityEvent. All state is static and
 * shared across the process. AtomicBoolean flags with compareAndSet let the one-shot reports fire
 * at most once, the mark* methods record timestamps that later feed elapsed-time fields, and
 * currentStateValue holds a float for the last stage reported. The two quit reports read
 * currentStateValue to decide whether to send. Resume reporting depends on call order: a resume
 * that arrives before the main activity has started is deferred and then replayed by
 * reportMainActivityStarted.
 */
package com.syvetor.basis.statistics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.channel.ChannelChecker;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 生命周期相关埋点管理器
 */
public class AppEventTracker {

    /**
     * Set only by reportActivityResume when it runs before the main activity start.
     * reportMainActivityStarted reads it to decide whether to replay the startup report; nothing
     * here clears it.
     */
    protected static final AtomicBoolean launchPending = new AtomicBoolean(false);
    // 记录主 Activity 是否已开始
    protected static final AtomicBoolean mainActivityStarted = new AtomicBoolean(false);
    /**
     * Makes reportActivityResume send at most once. It is only set after the main activity has
     * started, so a deferred call does not use it up.
     */
    protected static final AtomicBoolean activityResumeReported = new AtomicBoolean(false);
    /**
     * Shared by reportQuitWithReferrer and reportAppQuit, so only the first of the two quit events
     * that passes its state check is sent.
     */
    protected static final AtomicBoolean quitReported = new AtomicBoolean(false);
    /**
     * Shared by the three splash report methods. The first one called sends, and its state value
     * is the one that sticks; later calls to any of them do nothing.
     */
    protected static final AtomicBoolean splashReported = new AtomicBoolean(false);
    /**
     * Shared by reportEcpmRequest and reportEcpmRequestSecond, so only the first of the two calls
     * sends, and that call fixes whether the state becomes 5.1 or 5.2.
     */
    protected static final AtomicBoolean ecpmRequestedFlag = new AtomicBoolean(false);
    /**
     * One-shot guard for reportPageLeave.
     */
    protected static final AtomicBoolean pageLeaveReported = new AtomicBoolean(false);
    /**
     * One-shot guard for reportPageEnter.
     */
    protected static final AtomicBoolean pageEnterReported = new AtomicBoolean(false);
    // 权限需求上报去重
    protected static final AtomicBoolean permissionResultReported = new AtomicBoolean(false);
    protected static final AtomicBoolean adEventReported = new AtomicBoolean(false);

    // 缓存 ECPM 开关值，避免重复请求
    protected static Boolean cachedEcpmEnabled = null;

    /**
     * Zero means not yet marked; markStartTime sets it once. addTimeSinceStart,
     * reportAppLaunchTime, reportPageEnter and reportPageLeave subtract it from the current time,
     * so it should be marked before those reports run.
     */
    protected static long startTimeMillis = 0;
    /**
     * Set once by markForegroundTime, which reportMainActivityStarted calls. reportActivityResume
     * adds the elapsed time from this value only when it is non-zero.
     */
    protected static long foregroundTimeMillis = 0;
    /**
     * Set once by markResumeTime, which reportNeedPermission calls. When it is non-zero,
     * addTimeSinceStart writes a second elapsed field measured from it.
     */
    protected static long launchTimeMillis = 0;
    /**
     * Stamped when the resume event is sent. addResumeDuration then measures from this value in
     * the quit events, and it is skipped while the value is still zero.
     */
    protected static long resumeTimeMillis = 0;

    /**
     * Lowest stage value. Both quit reports require currentStateValue >= 1.0, so before any stage
     * is recorded (the field starts at 0.0f) no quit event is sent.
     */
    protected static final float defaultState = 1.0f;
    /**
     * Last stage recorded. Each report overwrites it after sending, so the most recent call wins,
     * not the highest value.
     */
    protected static float currentStateValue;

    /**
     * Set by reportAppLaunch.
     */
    protected static final float appLaunchState = 2.0f;
    // 记录主页来源
    protected static String homepageReferrer = "";
    /**
     * Popup stage values use the tenths digit for the stage (1 to 5) and the hundredths digit for
     * the click result: 1 is allowed and 2 is denied. For example, 2.31 is stage three allowed.
     * All of them sit below 7.0, so both quit reports can still fire after any popup.
     */
    protected static final float popupTwoAllowedState = 2.21f;
    protected static final float popupTwoDeniedState = 2.22f;
    protected static final float popupFourShownState = 2.4f;
    /**
     * Set by reportSplashShowed.
     */
    protected static final float permissionRequestState = 4.2f;
    protected static final float popupThreeShownState = 2.3f;
    protected static final float popupThreeDeniedState = 2.32f;
    protected static final float popupFiveShownState = 2.5f;
    protected static final float popupFourAllowedState = 2.41f;
    protected static final float popupFourDeniedState = 2.42f;
    /**
     * Set by reportMainActivityStarted. It is below 7.0, so both quit reports are still allowed
     * until a resume is reported.
     */
    protected static final float referrerState = 6.0f;
    protected static final float popupOneShownState = 2.1f;

    protected static final float backgroundThreshold = 9.0f;

    protected static final float popupOneDeniedState = 2.12f;
    /**
     * Set by reportSplashStartupDone.
     */
    protected static final float startupDoneState = 4.1f;
    /**
     * reportAppQuit sends only while currentStateValue is below 8.0. The resume event sets 7.0, so
     * an app quit is still reported after a resume.
     */
    protected static final float quitThreshold = 8.0f;
    /**
     * Set by reportNeedPermission.
     */
    protected static final float privacyConsentState = 3.0f;
    /**
     * ECPM stages: 5.1 comes from reportEcpmRequest and 5.2 from reportEcpmRequestSecond.
     */
    protected static final float ecpmRequestStateOne = 5.1f;
    protected static final float ecpmRequestStateTwo = 5.2f;

    protected static final float pageLeaveThreshold = 10.0f;

    protected static final float popupFiveDeniedState = 2.52f;
    protected static final float popupOneAllowedState = 2.11f;
    protected static final float popupThreeAllowedState = 2.31f;
    protected static final float popupFiveAllowedState = 2.51f;

    /**
     * reportQuitWithReferrer sends only while the state is below 7.0. reportActivityResume sets
     * exactly 7.0, and 7.0 < 7.0 is false, so this quit event stops after a resume.
     */
    protected static final float quitWithReferrerThreshold = 7.0f;
    protected static final float popupTwoShownState = 2.2f;
    /**
     * Set by reportSplashWithProperties.
     */
    protected static final float splashPropertiesState = 4.3f;

    public static final String encodedLabelOne = StringDecryptor.decrypt(
        new byte[]{}, new byte[]{});
    public static final String encodedLabelTwo = StringDecryptor.decrypt(
        new byte[]{}, new byte[]{});

    /**
     * 上报 ECPM 模块的打点事件
     */
    public static void reportEcpmRequest(boolean isRequestLoadEcpm) {
        // Sends an event with state value 5 that carries the elapsed-time fields and the passed
        // flag. It sends only if neither ECPM method has already sent.
        if(ecpmRequestedFlag.compareAndSet(false, true)){
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 5);
            addTimeSinceStart(jsonObject);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), isRequestLoadEcpm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            // Assigned after track, so the event itself does not depend on the new state.
            currentStateValue = ecpmRequestStateOne;
        }
    }

    /**
     * 上报 ECPM 模块的打点事件，状态记为第二阶段
     */
    public static void reportEcpmRequestSecond(boolean isRequestLoadEcpm) {
        // Same steps as reportEcpmRequest, but records 5.2. Because the guard flag is shared,
        // whichever method runs first is the only one that reports.
        if(ecpmRequestedFlag.compareAndSet(false, true)){
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 5);
            addTimeSinceStart(jsonObject);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), isRequestLoadEcpm);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            currentStateValue = ecpmRequestStateTwo;
        }
    }

    /**
     * 重置 ECPM 开关状态缓存
     */
    public static void resetEcpmCache() {
        // The next isEcpmEnabled call reads AdSettings again. Events built before the reset keep
        // the value they already carry.
        cachedEcpmEnabled = null;
    }

    /**
     * Goes through reportStartup to reportActivityResume, so it is deferred before the main
     * activity start and sends at most once.
     */
    public static void reportStartupAgain() {
        reportStartup();
    }

    /**
     * 上报来源 referrer 的打点事件
     */
    public static void reportReferrer(String referrer) {
        // Has no guard, so every call sends. The argument goes only into this event; addReferrer
        // uses homepageReferrer, which only setReferrerIfEmpty sets. It also resets the state to
        // 1.0, which keeps both quit reports allowed.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 1);
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), referrer);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        currentStateValue = defaultState;
    }

    /**
     * 记录应用启动开始的时间
     */
    public static void markStartTime() {
        // Only the first call records a time; later calls see a non-zero value and do nothing.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
            StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
            String tagHolder = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + startTimeMillis;
        }
    }

    /**
     * 上报是否需要权限，只上报一次
     */
    public static void reportNeedPermission(boolean isNeedPermission) {
        // Sends once with state value 3 and the passed flag, then records 3.0. It then calls
        // markResumeTime, so later addTimeSinceStart calls also measure from this moment.
        if (permissionResultReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 3);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), isNeedPermission);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            currentStateValue = privacyConsentState;
            markResumeTime();
        }
    }

    /**
     * Same path as reportStartupAgain.
     */
    public static void reportStartupDone() {
        reportStartup();
    }

    /**
     * Deferred until reportMainActivityStarted has run; after that, sends at most once with state
     * value 7.
     */
    protected static void reportActivityResume() {
        // 主 Activity 未启动时，延迟上报
        if (!mainActivityStarted.get()) {
            // Records the deferral so that reportMainActivityStarted replays this report; the
            // one-shot flag stays unset.
            launchPending.set(true);
            return;
        }
        if (activityResumeReported.compareAndSet(false, true)) {
            // Stamped before the event is built so that the quit events can measure the time since
            // the resume.
            resumeTimeMillis = System.currentTimeMillis();
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 7);
            addNetworkType(jsonObject);
            try {
                // Only when the foreground time was marked. For example, foreground at 1000 and
                // now 4000 gives 3000 ms.
                if (foregroundTimeMillis > 0) {
                    jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), System.currentTimeMillis() - foregroundTimeMillis);
                }
                addReferrer(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            // State 7.0 blocks reportQuitWithReferrer but still lets reportAppQuit send.
            currentStateValue = quitWithReferrerThreshold;
        }
    }

    /**
     * 记录应用进入前台的时间
     */
    public static void markForegroundTime() {
        // Only the first call records a time, so the value keeps the first foreground moment.
        if (foregroundTimeMillis == 0) {
            foregroundTimeMillis = System.currentTimeMillis();
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String tagHolder = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + foregroundTimeMillis;
        }
    }

    /**
     * Single path shared by reportStartupAgain, reportStartupDone and the deferred replay.
     */
    private static void reportStartup() {
        reportActivityResume();
    }

    /**
     * 记录应用恢复的时间
     */
    public static void markResumeTime() {
        // Despite its name, this method fills launchTimeMillis, the base of the second field in
        // addTimeSinceStart; only the first call takes effect.
        if (launchTimeMillis == 0) {
            launchTimeMillis = System.currentTimeMillis();
            StringDecryptor.decrypt(new byte[]{},
                    new byte[]{});
            String tagHolder = StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}) + launchTimeMillis;
        }
    }

    /**
     * 上报第二阶段弹窗展示
     */
    public static void reportPopupShownStageTwo() {
        // Popup-shown events have no guard and use state value 50. The click element is passed as
        // "", which addPopupInfo skips, so only the title is added.
        JSONObject json = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 50);
        addPopupInfo(json, StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), "");
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), json);
        // Recorded after sending, like every stage value.
        currentStateValue = popupTwoShownState;
    }

    /**
     * 上报第一阶段弹窗展示
     */
    public static void reportPopupShownStageOne() {
        // Same steps as stage two, recording 2.1.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 50);
        addPopupInfo(jsonObject, StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), "");
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        currentStateValue = popupOneShownState;
    }

    /**
     * 上报第四阶段弹窗展示
     */
    public static void reportPopupShownStageFour() {
        // Same steps, recording 2.4.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 50);
        addPopupInfo(jsonObject, StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), "");
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        currentStateValue = popupFourShownState;
    }

    /**
     * 上报第五阶段弹窗展示
     */
    public static void reportPopupShownStageFive() {
        // Same steps, recording 2.5.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 50);
        addPopupInfo(jsonObject, StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), "");
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        currentStateValue = popupFiveShownState;
    }

    /**
     * 上报第一阶段弹窗点击结果
     */
    public static void reportPopupClickStageOne(boolean allow) {
        // Click events use state value 51 and have no guard. The allow flag picks one of two fixed
        // byte sequences to build the click element, and every stage method uses the same two
        // sequences, so the stage is recorded only through the state value.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 51);
        String popTitle = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        // A six-byte buffer filled by the chosen branch and passed as the first decrypt argument.
        byte[] encoded = new byte[6];
        String popClickElement;
        if (allow) {
            encoded[0] = -42;
            encoded[1] = -96;
            encoded[2] = -66;
            encoded[3] = -48;
            encoded[4] = -73;
            encoded[5] = -73;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        } else {
            encoded[0] = -43;
            encoded[1] = -69;
            encoded[2] = -96;
            encoded[3] = -47;
            encoded[4] = -120;
            encoded[5] = -91;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        }
        addPopupInfo(jsonObject, popTitle, popClickElement);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        // The state is chosen after sending: 2.11 when allowed, 2.12 when denied.
        if (allow) {
            currentStateValue = popupOneAllowedState;
        } else {
            currentStateValue = popupOneDeniedState;
        }
    }

    /**
     * 上报第二阶段弹窗点击结果
     */
    public static void reportPopupClickStageTwo(boolean allow) {
        // Same steps as stage one, ending in 2.21 or 2.22.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 51);
        String popTitle = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        byte[] encoded = new byte[6];
        String popClickElement;
        if (allow) {
            encoded[0] = -42;
            encoded[1] = -96;
            encoded[2] = -66;
            encoded[3] = -48;
            encoded[4] = -73;
            encoded[5] = -73;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        } else {
            encoded[0] = -43;
            encoded[1] = -69;
            encoded[2] = -96;
            encoded[3] = -47;
            encoded[4] = -120;
            encoded[5] = -91;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        }
        addPopupInfo(jsonObject, popTitle, popClickElement);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        if (allow) {
            currentStateValue = popupTwoAllowedState;
        } else {
            currentStateValue = popupTwoDeniedState;
        }
    }

    /**
     * 上报第三阶段弹窗点击结果
     */
    public static void reportPopupClickStageThree(boolean allow) {
        // Same steps as stage one, ending in 2.31 or 2.32.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 51);
        String popTitle = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        byte[] encoded = new byte[6];
        String popClickElement;
        if (allow) {
            encoded[0] = -42;
            encoded[1] = -96;
            encoded[2] = -66;
            encoded[3] = -48;
            encoded[4] = -73;
            encoded[5] = -73;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        } else {
            encoded[0] = -43;
            encoded[1] = -69;
            encoded[2] = -96;
            encoded[3] = -47;
            encoded[4] = -120;
            encoded[5] = -91;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        }
        addPopupInfo(jsonObject, popTitle, popClickElement);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        if (allow) {
            currentStateValue = popupThreeAllowedState;
        } else {
            currentStateValue = popupThreeDeniedState;
        }
    }

    /**
     * 上报第四阶段弹窗点击结果
     */
    public static void reportPopupClickStageFour(boolean allow) {
        // Same steps as stage one, ending in 2.41 or 2.42.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 51);
        String popTitle = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        byte[] encoded = new byte[6];
        String popClickElement;
        if (allow) {
            encoded[0] = -42;
            encoded[1] = -96;
            encoded[2] = -66;
            encoded[3] = -48;
            encoded[4] = -73;
            encoded[5] = -73;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        } else {
            encoded[0] = -43;
            encoded[1] = -69;
            encoded[2] = -96;
            encoded[3] = -47;
            encoded[4] = -120;
            encoded[5] = -91;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        }
        addPopupInfo(jsonObject, popTitle, popClickElement);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        if (allow) {
            currentStateValue = popupFourAllowedState;
        } else {
            currentStateValue = popupFourDeniedState;
        }
    }

    /**
     * 上报第五阶段弹窗点击结果
     */
    public static void reportPopupClickStageFive(boolean allow) {
        // Same steps as stage one, ending in 2.51 or 2.52.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 51);
        String popTitle = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
        byte[] encoded = new byte[6];
        String popClickElement;
        if (allow) {
            encoded[0] = -42;
            encoded[1] = -96;
            encoded[2] = -66;
            encoded[3] = -48;
            encoded[4] = -73;
            encoded[5] = -73;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        } else {
            encoded[0] = -43;
            encoded[1] = -69;
            encoded[2] = -96;
            encoded[3] = -47;
            encoded[4] = -120;
            encoded[5] = -91;
            popClickElement = StringDecryptor.decrypt(encoded, new byte[]{});
        }
        addPopupInfo(jsonObject, popTitle, popClickElement);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        if (allow) {
            currentStateValue = popupFiveAllowedState;
        } else {
            currentStateValue = popupFiveDeniedState;
        }
    }

    /**
     * 上报从 MainActivity 退出的打点事件
     */
    public static void reportQuitWithReferrer(@NonNull String quitAppWay) {
        // 状态未初始化时不上报
        if (currentStateValue >= defaultState) {
            // 状态低于阈值且尚未上报过退出时才上报
            if (currentStateValue < quitWithReferrerThreshold && quitReported.compareAndSet(false, true)) {
                // Event with state value 9 carrying elapsed time, the quit way, the homepage
                // referrer if one is set and the time since resume if a resume happened. For
                // example, state 6.0 after the main activity start sends, while state 7.0 after a
                // resume does not.
                JSONObject eventJson = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                                new byte[]{}), 9);
                addTimeSinceStart(eventJson);
                try {
                    eventJson.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), quitAppWay);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addReferrer(eventJson);
                addResumeDuration(eventJson);
                EventSender.track(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), eventJson);
            }
        }
    }

    /**
     * 上报应用冷启动时间
     */
    public static void reportAppLaunchTime() {
        // Has no guard and uses state value 0. It adds the time since markStartTime, and a
        // JSONException only leaves that field out.
        JSONObject json = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), 0);
        try {
            json.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), System.currentTimeMillis() - startTimeMillis);
        } catch (JSONException ignored) {
        }
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), json);
    }

    /**
     * Sends once with state value 6 and the time since start. A JSON failure drops only that
     * field, and the event is still sent.
     */
    public static void reportPageLeave() {
        if (pageLeaveReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 6);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), System.currentTimeMillis() - startTimeMillis);
            } catch (JSONException e) {

            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
        }
    }

    /**
     * 向 JSON 中添加自启动以来的耗时（毫秒）
     */
    public static void addTimeSinceStart(@NonNull JSONObject jsonObject) {
        // The current time is read once so that both fields share the same instant. For example,
        // start 1000, launch 3000 and now 5000 give 4000 and 2000.
        if (jsonObject == null) return;
        try {
            long now = System.currentTimeMillis();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), now - startTimeMillis);
            if (launchTimeMillis > 0) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), now - launchTimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向 JSON 中添加弹窗标题和点击元素，空值不添加
     */
    public static void addPopupInfo(@NonNull JSONObject jsonObject, @NonNull String popTitle, String popClickElement) {
        // Empty or null values are skipped, so the popup-shown calls, which pass "", add only the
        // title.
        if (jsonObject == null) return;
        try {
            if (!TextUtils.isEmpty(popTitle)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), popTitle);
            }
            if (!TextUtils.isEmpty(popClickElement)) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), popClickElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 App 从 MainActivity 退出的打点事件
     */
    public static void reportAppQuit(@NonNull String quitAppWay) {
        // 状态未初始化时不上报
        if (currentStateValue >= defaultState) {
            // 状态低于阈值且尚未上报过退出时才上报
            if (currentStateValue < quitThreshold && quitReported.compareAndSet(false, true)) {
                // Event with state value 10 and the same extra fields as the referrer quit. Its
                // limit is 8.0, so it still sends at state 7.0 after a resume. It shares
                // quitReported, so it is skipped if the other quit event has already gone out.
                JSONObject eventJson = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), 10);
                addTimeSinceStart(eventJson);
                try {
                    eventJson.put(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}), quitAppWay);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addReferrer(eventJson);
                addResumeDuration(eventJson);
                EventSender.track(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), eventJson);
            }
        }
    }

    /**
     * Same steps as the other popup-shown methods, recording 2.3.
     */
    public static void reportPopupShownStageThree() {
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 50);
        addPopupInfo(jsonObject, StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), "");
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);
        currentStateValue = popupThreeShownState;
    }

    /**
     * 上报页面进入事件，只上报一次
     */
    public static void reportPageEnter() {
        // Sends once with state value 7, the same value the resume event uses, plus the time since
        // start.
        if (pageEnterReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 7);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), System.currentTimeMillis() - startTimeMillis);
            } catch (JSONException e) {

            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
        }
    }

    /**
     * 把 dest 的所有键值合并到 source 中
     */
    public static void mergeJson(JSONObject source, JSONObject dest) {
        // The first argument receives every key of the second, and any key the two share is
        // overwritten. An exception stops the copy silently and keeps the keys copied so far; a
        // null on either side does nothing.
        if (source == null || dest == null) {
            return;
        }
        try {
            Iterator<String> destIterator = dest.keys();
            while (destIterator.hasNext()) {
                String key = destIterator.next();
                source.put(key, dest.get(key));
            }
        } catch (Exception e) {
        }
    }

    /**
     * The three splash methods differ only in the stage they record; this one records 4.2. The
     * given properties are merged after the base fields, so they override those keys, and the
     * elapsed fields are added last, so they win over any properties with the same keys.
     */
    public static void reportSplashShowed(JSONObject splashScreenProperties) {
        if (splashReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 4);
            mergeJson(jsonObject, splashScreenProperties);
            addTimeSinceStart(jsonObject);
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            currentStateValue = permissionRequestState;
        }
    }

    /**
     * Same steps as reportSplashShowed, recording 4.3.
     */
    public static void reportSplashWithProperties(JSONObject splashScreenProperties) {
        if (splashReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 4);
            mergeJson(jsonObject, splashScreenProperties);
            addTimeSinceStart(jsonObject);
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            currentStateValue = splashPropertiesState;
        }
    }

    /**
     * Same steps as reportSplashShowed, recording 4.1.
     */
    public static void reportSplashStartupDone(JSONObject splashScreenProperties) {
        if (splashReported.compareAndSet(false, true)) {
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 4);
            mergeJson(jsonObject, splashScreenProperties);
            addTimeSinceStart(jsonObject);
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            currentStateValue = startupDoneState;
        }
    }

    /**
     * 判断 ECPM 开关是否开启（带缓存）
     */
    public static boolean isEcpmEnabled() {
        // A null value means not read yet. The first call, usually made from newActivityEvent,
        // reads AdSettings, and every later call reuses that result until resetEcpmCache runs.
        if (cachedEcpmEnabled == null) {
            cachedEcpmEnabled = AdSettings.getInstance().isAdOptimized();
        }
        return cachedEcpmEnabled;
    }

    /**
     * 向 JSON 中添加主页来源信息
     */
    public static void addReferrer(@NonNull JSONObject jsonObject) {
        // Uses the stored homepageReferrer and adds it only when non-empty.
        if (jsonObject == null) return;
        if(!TextUtils.isEmpty(homepageReferrer)){
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), homepageReferrer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 向 JSON 中添加恢复流程耗时
     */
    public static void addResumeDuration(@NonNull JSONObject jsonObject) {
        if (jsonObject == null) return;
        try {
            // Zero until reportActivityResume has sent, so the quit events omit this field when no
            // resume was reported.
            if (resumeTimeMillis > 0) {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), System.currentTimeMillis() - resumeTimeMillis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报应用冷启动的打点事件
     */
    public static void reportAppLaunch() {
        // Has no guard, so every call sends state value 2 with only the base fields, then records
        // 2.0.
        JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), 2);
        EventSender.track(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), jsonObject);

        currentStateValue = appLaunchState;
    }

    /**
     * 设置主页来源，仅在尚未设置时生效
     */
    public static void setReferrerIfEmpty(String defaultHomepage) {
        // The first non-empty value wins. Later calls, and empty or null arguments, leave the
        // stored referrer unchanged.
        if (TextUtils.isEmpty(homepageReferrer) && !TextUtils.isEmpty(defaultHomepage)) {
            homepageReferrer = defaultHomepage;
        }
    }

    /**
     * 创建活动事件的 JSON
     */
    @NonNull
    public static JSONObject newActivityEvent(@NonNull String activityState, int activityStateValue) {
        // Every report starts here: the state label, the int state value and the cached ECPM flag.
        // If a put fails, the error is logged and the partly filled object is still returned and
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), activityState);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), activityStateValue);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), isEcpmEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上报主 Activity 启动的打点事件
     */
    public static void reportMainActivityStarted() {
        // Sends once. compareAndSet marks the main activity as started before the replay below, so
        // reportActivityResume passes its check instead of deferring again.
        if (mainActivityStarted.compareAndSet(false, true)) {
            // 检查是否有待上报的 pending 状态
            boolean pending = launchPending.get();
            JSONObject jsonObject = newActivityEvent(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), 6);
            addNetworkType(jsonObject);
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), pending);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventSender.track(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}), jsonObject);
            // State 6.0 is set first. A replayed resume then overwrites it with 7.0, so after a
            // deferred resume the referrer quit is blocked.
            currentStateValue = referrerState;
            // Marked before the replay so that the resumed event can include the time since the
            // foreground mark.
            markForegroundTime();
            if (pending) {
                reportStartup();  // 把之前延迟的 startup 一并上报
            }
        }
    }

    /**
     * 按渠道检测结果和广告开关向 JSON 中添加来源类型
     */
    public static void addNetworkType(@NonNull JSONObject properties) {
        if (properties == null) return;
        // A successful channel check picks the first label. Otherwise the ad-display setting picks
        // between the other two, and AdSettings is not consulted when the channel check passes.
        String netSourceType = ChannelChecker.checkAllConditions(AppContext.getContext())
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                : (AdSettings.getInstance().shouldShowAd()
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), netSourceType);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

}
