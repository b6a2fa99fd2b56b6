/*
 * Runs a device activation request that waits for two device-ID reports, allows one success per
 * cooldown, caches the result in memory and in an MMKV store, and serves stored channel data to
 * callers. getActivateResult keeps one pending ActivateCallback and passes a device-ID result code
 * to markDeviceIdResult. That method sets one of two report flags, and doActivate sends the
 * request only once both flags are set, no request is in flight and the cooldown has lapsed. A
 * success is enriched by fetchAppInfo, optionally passed through the SDK's providerConfig hook,
 * then finishActivate persists channel state, starts the cooldown and answers the pending
 * callback. Errors retry up to ten times, and getActivateInfo separately answers ConfigCallback
 * listeners through dispatchConfig.
 */
package com.syvetor.gzsyhsdk.activate;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.main.callback.DataCallback;
import com.syvetor.basis.componentprovider.main.callback2.AppConfig;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.device.logout.LogoutManager;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.gzsyhsdk.util.DeviceEnvChecker;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备预判管理器
 * 约束：每天最多请求一次
 */
public class DeviceActivateManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DeviceActivateManager instance;
    /**
     * Set just before the network call and cleared by finishActivate, by the final error path or
     * by retryRequest; while true, doActivate returns at once.
     */
    private boolean isRequesting;
    /**
     * Set by startCooldown after a success; doActivate clears it only when isSameDay no longer
     * matches lastRequestTime, so it can stay true across a day boundary until doActivate runs.
     */
    private boolean inCooldown;

    private long lastRequestTime;
    /**
     * Assigned only in handleActivateResponse, so it stays null until the first success in this
     * process; the stored copy is read back only by loadCachedResult.
     */
    private PrejudgeNatureInfo cachedResult; // 缓存上一次结果


    /**
     * True while a delayed clearScheduled is queued, so scheduleDailyReport queues at most one.
     */
    private boolean isScheduled;
    /**
     * Minute offset in the range 0..9, derived lazily from the Android ID hash.
     */
    private int retryMinute;
    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    private String activityChannel;
    private boolean isNatureChannel;
    public boolean isAttributionSuccess;

    private boolean isActivating; // 标记是否正在请求
    /**
     * Only one caller is held: a second getActivateResult before completion replaces the first,
     * which is then never answered.
     */
    private ActivateCallback pendingCallback; // 保存挂起的回调

    /**
     * Makes restoreState read storage only on its first call.
     */
    private boolean isInitialized = false;
    /**
     * Recomputed in updateChannelState from the privacy Android-ID state whenever attribution is
     * reported as successful.
     */
    private boolean attributionFlag = false;

    /**
     * Counts consecutive errors; it is reset to 0 only on the final failure path.
     */
    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 10;

    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Both flags are set once by markDeviceIdResult and never cleared, so each code group can
     * trigger doActivate at most once.
     */
    private boolean hasAuditReport = false;
    private boolean hasPrimaryReport = false;

    /**
     * MMKV store whose ID and keys all come from StringDecryptor; every persisted value of this
     * class lives here.
     */
    private MMKV storage = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    /**
     * Copy-on-write so dispatchCallbacks iterates over a snapshot while other code may still add
     * listeners.
     */
    private List<ConfigCallback> callbacks = new CopyOnWriteArrayList<ConfigCallback>();

    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restoring in the constructor means the first getInstance already exposes the stored channel
     * and nature state.
     */
    private DeviceActivateManager() {
        restoreState();
    }

    public PrejudgeNatureInfo getCachedResult() {
        return cachedResult;
    }

    /**
     * A stored non-empty channel answers at once unless a refresh is forced, mapping message to
     * the channel, enabled to the nature flag and forceUpdate to attribution success. Offline, the
     * callback gets FAILED without being registered. The first two paths call the callback
     * directly, so it must not be null there, while addCallback drops a null.
     */
    public void getActivateInfo(final ConfigCallback callback, boolean isForceRequest) {
        boolean hasData = !TextUtils.isEmpty(this.activityChannel);
        if (!isForceRequest && hasData) {
            ConfigBean resp = new ConfigBean();
            resp.code = ConfigBean.ResultCodes.SUCCESS;
            resp.message = this.activityChannel;
            resp.enabled = this.isNatureChannel;
            resp.forceUpdate = this.isAttributionSuccess;

            callback.onConfig(resp);
            return;
        }

        if (!DeviceEnvChecker.isNetworkAvailable(AppContext.getContext())) {
            ConfigBean resp = new ConfigBean();
            resp.code = ConfigBean.ResultCodes.FAILED;
            callback.onConfig(resp);
            return;
        }
        addCallback(callback);
        // No network call happens here; requestDeviceActivate builds a SUCCESS bean and sends it
        // through dispatchConfig to the registered listeners.
        requestDeviceActivate();
    }

    private void addCallback(ConfigCallback callback) {
        if (callback == null) {
            return;
        }
        if (this.callbacks == null) {
            // The fallback list is a plain ArrayList, not copy-on-write.
            this.callbacks = new ArrayList<>();
        }
        this.callbacks.add(callback);
    }

    /**
     * Storage is read once with defaults of empty channel, nature true and attribution false;
     * logicNature stays null unless its key exists, so isNatureResult then falls back to
     * isNatureChannel.
     */
    public void restoreState() {
        if (!isInitialized) {
            String channelId = storage.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            boolean nature = storage.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
            this.activityChannel = channelId;
            this.isNatureChannel = nature;
            this.isAttributionSuccess = storage.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);

            if (storage.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                this.logicNature = storage.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
            }
            this.isInitialized = true;
        }

        // Runs on every call, so calling again after user info exists pushes the stored channel
        // into it.
        if (!TextUtils.isEmpty(this.activityChannel) && GZSyhManager.Companion.getInstance().getUserInfo() != null) {
            GZSyhManager.Companion.getInstance().getUserInfo().channelId = this.activityChannel;
        }
    }

    /**
     * A non-null logicNature from the provider hook overrides the server's nature flag.
     */
    public boolean isNatureResult() {
        if(this.logicNature != null){
            return logicNature;
        }
        return isNatureChannel;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void startCooldown() {
        this.inCooldown = true;
        this.lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Skips when already cooled down on the same day. Between 00:00 and 00:10 the request is
     * spread by device: for example, with retryMinute 7 at 00:03 the delay is (7 - 3) * 60000 =
     * 240000 ms, while at 00:08 it is 0. After the delay clearScheduled calls doActivate, which
     * still applies all its gates.
     */
    public void scheduleDailyReport() {
        if (this.inCooldown && isSameDay(System.currentTimeMillis(), this.lastRequestTime)) {
            return;
        }

        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
            if (currentMinute <= 10) {
                if (this.isScheduled) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    return;
                }
                if(retryMinute == 0) {
                    // The remainder is taken before Math.abs, so the result lies in 0..9 and abs
                    // never meets Integer.MIN_VALUE. A computed 0 is recomputed on later calls and
                    // yields the same value.
                    this.retryMinute = Math.abs(DeviceEnvChecker.getAndroidId(AppContext.getContext()).hashCode() % 10);
                }
                int seconds = Calendar.getInstance().get(Calendar.SECOND);
                long delay = this.retryMinute < currentMinute ? 0L : ((long) (this.retryMinute - currentMinute)) * 60L * 1000L;
                delay = delay >= 0L ? delay : 0L;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String timeMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + currentMinute
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + seconds;
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String delayMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + delay;
                // Drops any earlier queued clearScheduled before posting the new one.
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(() -> clearScheduled(), delay);
                this.isScheduled = true;
                return;
            }
        }
        // Outside the first ten minutes after midnight the request is tried at once.
        this.doActivate();
    }

    /**
     * 本地持久化：用户本地自然量状态
     */
    public Boolean logicNature;

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Reads the flag written by markActivated, which survives restarts, unlike inCooldown.
     */
    public boolean hasActivatedFlag() {
        return storage.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    /**
     * 获取最终的激活结果
     */
    public void getActivateResult(int deviceIdResultCode, ActivateCallback callback) {
        // 如果已经请求过，无需再次等待
        if (inCooldown) {
            // finishActivate assigns cachedResult before it starts the cooldown, so this normally
            // returns the last success without a new request.
            callback.onActivated(this.cachedResult);
            return;
        }

        // Offline, the stored JSON result is returned, or a FAILED placeholder when nothing is
        // stored or it fails to parse.
        if (!DeviceEnvChecker.isNetworkAvailable(AppContext.getContext())) {
            PrejudgeNatureInfo info = loadCachedResult();
            if (info == null) {
                info = new PrejudgeNatureInfo();
                info.code = ConfigBean.ResultCodes.FAILED;
            }
            callback.onActivated(info);
            return;
        }

        // Answered later by finishActivate or by the final error path.
        this.pendingCallback = callback; // 暂存回调
        requestDeviceId(deviceIdResultCode);
    }

    public void requestDeviceId(int deviceIdResultCode) {
        // Posting to the main thread keeps flag updates and doActivate on the same thread as the
        // Handlers.
        ThreadUtils2.postToMain(() -> markDeviceIdResult(deviceIdResultCode));
    }

    /**
     * Codes 1 and 2 set the primary flag, 3 and 4 the audit flag, and other codes are ignored. For
     * example, code 2 then code 3: the first doActivate returns at the audit check, and the second
     * sends the request.
     */
    private void markDeviceIdResult(int deviceIdResultCode) {
        switch (deviceIdResultCode) {
            case 1:
            case 2:
                if (!hasPrimaryReport) {
                    hasPrimaryReport = true;
                    doActivate();
                }
                break;
            case 3:
            case 4:
                if (!hasAuditReport) {
                    hasAuditReport = true;
                    doActivate();
                }
                break;
        }
    }

    // ================== 核心流程 ==================

    private void doActivate() {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        if (isRequesting) {
            return;
        }

        // A cooldown left from an earlier day is cleared here so the request can proceed.
        if (this.inCooldown) {
            if (isSameDay(System.currentTimeMillis(), this.lastRequestTime)) {
                return;
            }
            this.inCooldown = false;
        }

        if (!hasPrimaryReport) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        if (!hasAuditReport) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        if (!hasPrimaryReport || !hasAuditReport) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return;
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        isRequesting = true;
        ConfigRequest request = new ConfigRequest();
        // Cancels any queued retryRequest so a retry cannot fire on top of this request.
        retryHandler.removeCallbacksAndMessages(null);
        // Success goes to handleActivateResponse and errors to onActivateError; isRequesting stays
        // true until one of them finishes.
        request.requestAgreementStatus(this::handleActivateResponse, this::onActivateError);
    }

    /**
     * The parsed result is forced to SUCCESS and reported with debug as the audit flag, message as
     * the channel, enabled as nature and forceUpdate as attribution, before fetchAppInfo adds app
     * config.
     */
    private void handleActivateResponse(JSONObject object) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String responseMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + object;
        this.cachedResult = PrejudgeNatureInfo.fromJson2(object);
        this.cachedResult.code = ConfigBean.ResultCodes.SUCCESS;
        String detailType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        reportActivateEvent(detailType, cachedResult.debug, cachedResult.message, cachedResult.enabled, cachedResult.forceUpdate);

        fetchAppInfo(cachedResult, new Callback<PrejudgeNatureInfo>() {
            @Override
            public void onResult(PrejudgeNatureInfo prejudgeNatureInfo) {
                // With a hook, its asynchronous boolean is stored as enabledOverride and
                // finishActivate is posted to the main thread with it, so it is also persisted as
                // logicNature; without a hook, logicNature is saved as null.
                if(SdkFacade.getSdkConfig().providerConfig != null){
                    SdkFacade.getSdkConfig().providerConfig.onLoaded(cachedResult, isLogicNature -> applySynced(isLogicNature));
                }else{
                    finishActivate(cachedResult, null);
                }
            }

            private void applySynced(boolean isLogicNature) {
                cachedResult.enabledOverride = isLogicNature;
                ThreadUtils2.postToMain(() -> finishActivate(cachedResult, isLogicNature));
            }
        });
    }

    /**
     * A nonzero logoffStatus sets autoAttribution, exactly 1 also sets needsPrivacy, and
     * logoffTime becomes the timestamp; for status 2, autoAttribution is true and needsPrivacy
     * false. The onData path continues with the fields left as parsed.
     */
    private void fetchAppInfo(PrejudgeNatureInfo prejudgeNatureInfo, Callback<PrejudgeNatureInfo> callback) {
        ComponentManager.getInstance().getReportService().requestAppConfig(new DataCallback() {
            @Override
            public void onConfig(AppConfig appInfoBean) {
                prejudgeNatureInfo.autoAttribution = (appInfoBean.logoffStatus != 0);
                prejudgeNatureInfo.needsPrivacy = (appInfoBean.logoffStatus == 1);
                prejudgeNatureInfo.timestamp = appInfoBean.logoffTime;
                callback.onResult(prejudgeNatureInfo);
            }

            @Override
            public void onData(String msg) {
                callback.onResult(prejudgeNatureInfo);
            }
        });

    }

    /**
     * The cooldown starts first, then the channel state is saved with persistence on, the
     * activated flag is stored and the pending caller is answered once and cleared.
     */
    private void finishActivate(PrejudgeNatureInfo deviceActivateBean, Boolean isLogicNature) {
        DeviceActivateManager.getInstance().startCooldown();
        LogoutManager.getInstance().onActivateResult(deviceActivateBean);
        updateChannelState(deviceActivateBean.message, deviceActivateBean.enabled, deviceActivateBean.forceUpdate, true, isLogicNature);
        markActivated();

        if (deviceActivateBean.policy != null) {
            // Fully qualified because it is a different LogoutManager from the imported device one
            // notified above.
            com.syvetor.gzsyhsdk.account.logout.LogoutManager.getInstance().setCancelApplyTime(deviceActivateBean.policy.cancelApplyTime);
        }
        if (pendingCallback != null) {
            pendingCallback.onActivated(deviceActivateBean);
            pendingCallback = null;
        }
        // Cleared only after the callback, so a doActivate triggered from inside the callback is
        // still ignored.
        isRequesting = false;
        checkNatureChannel();
        // Written on a background thread; loadCachedResult reads it back when offline.
        saveResultAsync(deviceActivateBean);
    }

    private void checkNatureChannel() {
        if (isNatureResult()) {
        }
    }

    private void onActivateError(VolleyError error) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String errorMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + error.getMessage();
        // Delays grow linearly: 150, 300, up to 1500 ms, adding up to 8250 ms over ten retries.
        // The eleventh consecutive error reports the failure and answers the pending caller with
        // code 500.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++;
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            retryHandler.removeCallbacksAndMessages(null);
            retryHandler.postDelayed(this::retryRequest, retryCount * 150L);
        } else {
            reportActivateFailure(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), error.getMessage());
            retryCount = 0;
            isRequesting = false;
            retryHandler.removeCallbacksAndMessages(null);
            if (pendingCallback != null) {
                PrejudgeNatureInfo failResult = new PrejudgeNatureInfo();
                failResult.code = 500;
                pendingCallback.onActivated(failResult);
                pendingCallback = null;
            }
        }
    }

    private void retryRequest() {
        // Without this reset doActivate would see the flag still set from the failed request and
        // return at once; every other gate, including the cooldown, is checked again.
        isRequesting = false; // 重置标志允许再次请求
        doActivate();
    }

    // ================== 工具与存储 ==================


    private void saveResultAsync(PrejudgeNatureInfo bean) {
        ThreadUtils2.executeBackground(() -> saveCachedResult(bean));
    }

    private void saveCachedResult(PrejudgeNatureInfo data) {
        storage.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(data));
    }

    private boolean isSameDay(long date1, long date2) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the two times match when their formatted text is equal.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return sdf.format(date1).equals(sdf.format(date2));
    }

    private PrejudgeNatureInfo loadCachedResult() {
        // An empty value or any parse exception yields null.
        try {
            String json = storage.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, PrejudgeNatureInfo.class);
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    private void applyAndNotify(PrejudgeNatureInfo deviceActivateBean, Boolean isLogicNature) {
        LogoutManager.getInstance().onActivateResult(deviceActivateBean);
        markActivated();
        // Persists only when enabled is false, because isSaveSp is passed as !enabled.
        updateChannelState(deviceActivateBean.message, deviceActivateBean.enabled, deviceActivateBean.forceUpdate, !deviceActivateBean.enabled, isLogicNature);
        dispatchCallbacks(deviceActivateBean);
        this.isBusy = false;
    }

    private boolean isBusy;

    /**
     * isBusy blocks re-entry until applyAndNotify clears it, which with a provider hook happens
     * only after its asynchronous answer is posted back.
     */
    private void loadPrejudgeNature() {
        if (isBusy) {
            return;
        }
        isBusy = true;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        PrejudgeNatureInfo info = new PrejudgeNatureInfo();
        if (SdkFacade.getSdkConfig().providerConfig != null) {
            SdkFacade.getSdkConfig().providerConfig.onLoaded(info, isLogicNature -> onPrejudgeResult(info, isLogicNature));
        } else {
            applyAndNotify(info, null);
        }
    }

    private void onPrejudgeResult(PrejudgeNatureInfo info, boolean isLogicNature) {
        info.enabledOverride = isLogicNature;
        ThreadUtils2.postToMain(() -> applyResultSync(info, isLogicNature));
    }

    private void applyActivateBean(ConfigBean deviceActivateBean, Boolean isLogicNature) {
        // Like applyAndNotify, storage is written only when the bean is not enabled.
        updateChannelState(deviceActivateBean.message, deviceActivateBean.enabled, deviceActivateBean.forceUpdate, !deviceActivateBean.enabled, isLogicNature);
        dispatchCallbacks(deviceActivateBean);
        this.isActivating = false;
    }

    private void markActivated() {
        storage.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Clears the flag before doActivate so a later scheduleDailyReport can queue again.
     */
    private void clearScheduled() {
        this.isScheduled = false;
        this.doActivate();
    }

    /**
     * 更新内存变量的同时，可选是否写入 SP
     */
    private void updateChannelState(String activityChannel, boolean isNatureChannel, boolean isAttributionSuccess, boolean isSaveSp, Boolean isLogicNature) {
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNatureChannel;

        // When attribution arrives as successful after being false, or while attributionFlag is
        // set, the flag becomes the Android-ID-disabled state. For example, false to true with the
        // ID disabled sets it to true, so the next successful report checks again.
        if (isAttributionSuccess && (!this.isAttributionSuccess || this.attributionFlag)) {
            if (!PrivacyManager.getInstance().isAndroidIdDisabled()) {
                this.attributionFlag = false;
            } else {
                this.attributionFlag = true;
            }
        }
        this.isAttributionSuccess = isAttributionSuccess;
        // A null here clears the in-memory override, while the stored override from an earlier run
        // is left untouched.
        this.logicNature = isLogicNature;

        // 通知 Core 更新 ChannelId（内存层）
        if (!TextUtils.isEmpty(activityChannel)) {
            if (GZSyhManager.Companion.getInstance().getUserInfo() != null) {
                GZSyhManager.Companion.getInstance().getUserInfo().channelId = activityChannel;
            }
        }

        // 持久化到 SP
        if (isSaveSp) {
            // An empty channel is kept in memory but never overwrites the stored channel.
            if (!TextUtils.isEmpty(activityChannel)) {
                storage.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityChannel);
            }
            storage.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isNatureChannel);
            storage.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isAttributionSuccess);
            if (isLogicNature != null) {
                storage.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isLogicNature);
            }
        }
    }

    private void dispatchCallbacks(ConfigBean prejudgeNatureBean) {
        // A successful result that is not enabled updates the privacy Android-ID state before
        // listeners are told.
        if (PrivacyManager.getInstance().isPrivacyRequired() && prejudgeNatureBean.code == ConfigBean.ResultCodes.SUCCESS && !prejudgeNatureBean.isEnabled()) {
            PrivacyManager.getInstance().updateAndroidIdState(false, true);
        }

        if (callbacks != null) {
            for (ConfigCallback callback : callbacks) {
                callback.onConfig(prejudgeNatureBean);
            }
            // Each listener is answered once and then dropped, so it must register again for the
            // next result.
            callbacks.clear();
        }
    }

    private void requestDeviceActivate() {
        // isActivating is reset right after dispatchConfig returns, so it only blocks re-entry
        // during the synchronous part.
        if (isActivating) {
            return;
        }
        isActivating = true;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        ConfigBean conf = new ConfigBean();
        conf.code = ConfigBean.ResultCodes.SUCCESS;
        dispatchConfig(conf);
        isActivating = false;
    }

    private void dispatchConfig(ConfigBean deviceActivateBean) {
        // The hook path answers asynchronously through onConfigResult; without a hook, listeners
        // are answered synchronously.
        if(SdkFacade.getSdkConfig().providerConfig != null){
            SdkFacade.getSdkConfig().providerConfig.onLoaded(deviceActivateBean, isLogicNature -> onConfigResult(deviceActivateBean, isLogicNature));
        }else{
            applyActivateBean(deviceActivateBean, null);
        }
    }

    private void onConfigResult(ConfigBean bean, boolean isSynced) {
        // The hook's answer is stored on the bean and the rest of the work is moved to the main
        // thread.
        bean.enabledOverride = isSynced;
        ThreadUtils2.postToMain(() -> postActivateResult(bean, isSynced));
    }

    private void postActivateResult(ConfigBean result, boolean isSynced) {
        applyActivateBean(result, isSynced);
    }

    private void applyResultSync(PrejudgeNatureInfo info, boolean isSynced) {
        applyAndNotify(info, isSynced);
    }

    private void reportActivateEvent(String detailType, boolean isMarketAudit, String activityChannel, boolean isNatureChannel, boolean isAttributionSuccess) {
        // A JSONException leaves the keys put so far and still sends the partial object.
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), detailType);

            // The audit flag selects one of two fixed values for the same key.
            if (isMarketAudit) {
                data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            } else {
                data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }

            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityChannel);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isNatureChannel);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isAttributionSuccess);
        } catch (JSONException e) {
            // ignore
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String reportMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + data;

        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
    }

    private void reportActivateFailure(String detailType, String errormsg) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), detailType);
            // A null error message is replaced with a fixed string so the key is always present.
            String errmsg = errormsg == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : errormsg;
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), errmsg);
        } catch (JSONException e) {
            // ignore
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String reportMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + data.toString();
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
    }
}
