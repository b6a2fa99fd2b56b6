/*
 * Obtains the device OAID, hands it to the SDK config and the device-activation flow, and records
 * one analytics event about the first timed lookup. requestOaid is the entry point: it serves a
 * cached OAID at once and refreshes it in the background, or after a persisted timeout goes
 * straight to activation, or else starts a timed lookup through fetchOaid. fetchOaid uses
 * MiitHelper when isBlocked() is true or no SdkConfig is available, and OaidRequester otherwise.
 * Successes pass through reportResult and onOaidReady, and failures through reportResult and a
 * device-id request with 4. The reported and needsRetry flags persist in MMKV across launches.
 */
package com.syvetor.gzsyhsdk.oaid;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.gzsyhsdk.activate.DeviceActivateManager;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.core.SdkConfig;
import com.syvetor.gzsyhsdk.core.SdkFacade;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {

    private static volatile OaidManager instance;

    private MMKV mmkv;//保存上报状态和 OAID

    private String cachedOaid;//缓存提前读取的oaid

    private boolean reported;//是否上报过

    private static final String oaidKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Restores the cached OAID from the SDK config and both flags from MMKV. The needsRetry value
     * read here survives its initializer below, because Java runs field initializers before the
     * constructor body.
     */
    public OaidManager(Context context) {
        mmkv = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        cachedOaid = GZSyhManager.Companion.getInstance().getConfig().getCachedOaid();
        reported = mmkv.decodeBool(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        needsRetry = mmkv.decodeBool(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }


    /**
     * Double-checked locking on the volatile field, so only the first caller's context is passed
     * to the constructor.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    private boolean needsRetry = false;
    /**
     * Static start time of the running timed lookup, or -1 when none is running. requestOaid uses
     * it as an in-flight guard and reportResult clears it.
     */
    private static long requestStartTime = -1;

    /**
     * Measures the time since requestStartTime and clears the timer. It tracks an event only if
     * none was ever reported. For example, a start at 1000 ms and a completion at 3500 ms give a
     * duration of 2500.
     */
    private void reportResult(Context context, int code, String oaid) {
        long duration = SystemClock.elapsedRealtime() - requestStartTime;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + duration + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + code + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + oaid;
        // Cleared before the reported check, so a new timed request can start even when no event
        // is sent.
        requestStartTime = -1;
        if (reported) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), duration);
            json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code == OaidRequester.SUCCESS_CODE);
            if (code != OaidRequester.SUCCESS_CODE) {
                String reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // Codes without a case keep the default reason assigned just above.
                switch (code) {
                    case 1008611:
                        reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008612:
                        reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008613:
                        reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case 1008615:
                        reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                    case OaidRequester.TIMEOUT_ERROR:
                        reason = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        break;
                }
                json.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), reason);
            } else {
                json.put(oaidKey, oaid);
            }
        } catch (JSONException e) {
        }

        EventSender.track(oaidKey, json);
        // Persisting the flag limits this event to at most one across launches.
        mmkv.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        reported = true;
        // Retry is marked only on a timeout while the network is up. Because of the early return,
        // this happens only on the first report.
        if (code == OaidRequester.TIMEOUT_ERROR && DeviceUtils.isNetworkAvailable(context)) {
            needsRetry = true;
            mmkv.putBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        }
    }

    private boolean isBlocked() {
        return false;
    }

    /**
     * 提前获取 OAID 并缓存，只执行一次
     *
     * @param context 上下文对象
     */
    private void preload(Context context) {
        // isFetching is never reset, so at most one background refresh runs per instance.
        if (isFetching) return;
        isFetching = true;
        fetchOaid(context, true, null);
    }

    /**
     * 获取 OAID，完成后执行回调
     *
     * @param context  上下文对象
     * @param callback 获取成功后的回调
     */
    public void requestOaid(Context context, Runnable callback) {
        // A cached OAID completes the caller immediately, and the refresh that follows only
        // updates the cache for later calls.
        if (!TextUtils.isEmpty(cachedOaid)) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String message = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedOaid;
            onOaidReady(cachedOaid, callback);
            preload(context);
            return;
        }
        // After a persisted timeout, the callback is not run. Activation proceeds with 4, and only
        // a background refresh is attempted.
        if (needsRetry) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            DeviceActivateManager.getInstance().requestDeviceId(4);
            preload(context);
            return;
        }
        // A timed lookup is already in flight, so this call and its callback are dropped.
        if (requestStartTime != -1) return;
        requestStartTime = SystemClock.elapsedRealtime();
        fetchOaid(context, false, callback);
    }

    private void fetchOaid(Context context, boolean preloadOnly, Runnable callback) {
        SdkConfig sdkConfig = SdkFacade.getSdkConfig();
        if (isBlocked() || sdkConfig == null) {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else {
                manufacturer = manufacturer.trim();
            }
            // If the trimmed manufacturer matches either of two names, ignoring case, no lookup is
            // made. A null manufacturer is first replaced by a fallback string.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(manufacturer) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(manufacturer)) {
                if (!preloadOnly) {
                    reportResult(context, 1008611, "");
                    DeviceActivateManager.getInstance().requestDeviceId(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.OaidListener() {
                @Override
                public void onSuccess(@NonNull String s) {
                    // A preload success only updates the config, the cache and MMKV. It never
                    // reports or runs a callback.
                    if (preloadOnly) {
                        GZSyhManager.Companion.getInstance().getConfig().saveOaid(s);
                        cachedOaid = s;
                        mmkv.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), s);
                    } else {
                        reportResult(context, MiitHelper.SUCCESS_CODE, s);
                        onOaidReady(s, callback);
                    }
                }

                @Override
                public void onFailure(int code) {
                    // A preload failure is silent. Otherwise the failure is reported and
                    // activation continues with 4, without running the callback.
                    if (!preloadOnly) {
                        reportResult(context, code, "");
                        DeviceActivateManager.getInstance().requestDeviceId(4);
                    }
                }
            }).requestOaid(context);
        } else {
            OaidRequester.requestOaid(new OaidRequester.OaidCallback() {
                @Override
                public void onSuccess(@NonNull String s) {
                    // Unlike the MiitHelper branch, a preload success here does not write MMKV.
                    if (preloadOnly) {
                        cachedOaid = s;
                        GZSyhManager.Companion.getInstance().getConfig().saveOaid(s);
                    } else {
                        reportResult(context, OaidRequester.SUCCESS_CODE, s);
                        onOaidReady(s, callback);
                    }
                }

                @Override
                public void onError(int errorType) {
                    // As with MiitHelper, a failure is reported only outside preload, and the
                    // callback is skipped.
                    if (!preloadOnly) {
                        reportResult(context, errorType, "");
                        DeviceActivateManager.getInstance().requestDeviceId(4);
                    }
                }
            });
        }
    }

    /**
     * Saves the OAID, runs the optional callback, and then starts activation with 3. Every success
     * path that has a caller passes through here.
     */
    private void onOaidReady(String oaid, Runnable callback) {
        // 保存 OAID
        GZSyhManager.Companion.getInstance().getConfig().saveOaid(oaid);

        if (callback != null) {
            callback.run();
        }

        // 触发设备激活流程
        DeviceActivateManager.getInstance().requestDeviceId(3);
    }

    private boolean isFetching = false;
}
