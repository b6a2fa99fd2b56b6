/*
 * Initializes the TTAdSdk mediation SDK as the GRO_MORE source and passes the outcome to every
 * caller that asked while it ran. load claims the initializing flag with a compare-and-set, and
 * the winner configures and starts the SDK. Later callers are answered at once if the source
 * already reports active, or else parked in pendingCallbacks. The SDK result goes through
 * ThreadUtils2.postToMain into onInitSuccess or onInitFailed. These clear the flag, set the base
 * state, notify the starting listener and then each parked one, and empty the queue.
 */
package com.syvetor.gzsyhsdk.ad.core;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.ad.core.source.AdSourceBase;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.load.source.sourcetype.GZSourceType;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class GroMoreAdSource extends AdSourceBase {
    /**
     * Listeners of callers that arrived during a running init; copy-on-write, so concurrent adds
     * cannot disturb a notify loop in progress.
     */
    private final List<LoadListener> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * True from a winning compareAndSet in load until onInitSuccess or onInitFailed resets it; the
     * reset is what lets a later load try again after a failure.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * Listeners always receive code 0; the SDK's code and message survive only inside the composed
     * message text. The starting listener is notified first, then each parked one, e.g. caller A
     * who started, then B who was parked.
     */
    private void onInitFailed(int code, String msg, LoadListener initCallback) {
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + msg;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Reset before notifying, so a listener that calls load again from its fail callback
        // starts a fresh attempt instead of being parked.
        initializing.set(false);
        deactivate();
        if (initCallback != null) {
            initCallback.fail(0, message);
        }
        for (LoadListener callback : pendingCallbacks) {
            callback.fail(0, message);
        }
        pendingCallbacks.clear();
    }

    private void onInitSuccess(LoadListener initCallback) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        initializing.set(false);
        // Marks the base state active before notifying, so listeners that check isActive see true.
        activate();
        if (initCallback != null) {
            initCallback.success();
        }
        for (LoadListener callback : pendingCallbacks) {
            callback.success();
        }
        pendingCallbacks.clear();
    }

    @Override
    public void attachActivity(Activity context) {
        super.attachActivity(context);
    }

    @Override
    public GZSourceType getSourceType() {
        return GZSourceType.GRO_MORE;
    }

    @Override
    public void load(Params adSourceParams) {
        // A failed compareAndSet means an init is in progress: answer at once if already active,
        // otherwise park the listener; a null listener is simply dropped.
        if (!initializing.compareAndSet(false, true)) {
            if (adSourceParams.listener != null) {
                if (isActive()) {
                    adSourceParams.listener.success();
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    pendingCallbacks.add(adSourceParams.listener);
                }
            }
            return;
        }

        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        // A missing app id fails fast with code -1, which listeners see as 0, and resets the flag,
        // so the SDK is never initialized.
        String appId = AppConstants.getCsjAppId();
        if (TextUtils.isEmpty(appId)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            onInitFailed(-1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adSourceParams.listener);
            return;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        builder.appId(appId);
        builder.allowShowNotify(true);
        builder.appName(AppConstants.PRODUCT_NAME);
        builder.debug(DebugSwitch.isDebug());
        builder.useMediation(true);
        // Handed back to the SDK by userPrivacyConfig below; the anonymous controller captures it,
        // so it is built once per init attempt.
        Map<String, Object> privacyConfig = new HashMap<>();
        privacyConfig.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        privacyConfig.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        privacyConfig.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        privacyConfig.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The controller denies location, phone-state, Wi-Fi-state, alist and Android-ID use,
        // while still supplying an Android ID from GZSyhManager.
        builder.customController(new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override
            public boolean isCanUseWifiState() {
                return false;
            }

            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public String getAndroidId() {
                return GZSyhManager.Companion.getInstance().getAndroidId();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return false;
            }

            @Override
            public Map<String, Object> userPrivacyConfig() {
                return privacyConfig;
            }
        });
        // Step2: 在合适的时机. 进行穿山甲Sdk的初始化
        TTAdSdk.init(adSourceParams.context, builder.build());
        // Step3: 在合适的时机, 调用TTAdSdk.start 进行初始化
        TTAdSdk.start(new TTAdSdk.Callback() {

            private void notifySuccess(Params params) {
                onInitSuccess(params.listener);
            }

            private void notifyFail(int code, String msg, Params params) {
                onInitFailed(code, msg, params.listener);
            }

            @Override
            public void fail(int code, String msg) {
                // Both outcomes are reposted through ThreadUtils2.postToMain, so listeners run
                // from there rather than inside the SDK callback.
                ThreadUtils2.postToMain(() -> notifyFail(code, msg, adSourceParams));
            }

            @Override
            public void success() {
                ThreadUtils2.postToMain(() -> notifySuccess(adSourceParams));
            }
        });
    }

    @Override
    public boolean isActive() {
        // Either the base flag or the SDK's own readiness counts, so after onInitFailed calls
        // deactivate this still returns true if TTAdSdk.isSdkReady does.
        if (super.isActive()) {
            return true;
        }
        return TTAdSdk.isSdkReady();
    }
}
