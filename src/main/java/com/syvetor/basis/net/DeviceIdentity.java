/*
 * Resolves a device id through three levels: the in-memory value, then the MMKV store, then
 * ANDROID_ID or a dash-free random UUID. A newly made id is written back so later launches reuse
 * it. getDeviceId is synchronized, so concurrent first calls cannot each create and store a
 * different UUID.
 */
package com.syvetor.basis.net;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.syvetor.basis.utils.ConfigManager;
import com.syvetor.basis.utils.MmkvHelper;
import com.tencent.mmkv.MMKV;

import java.util.UUID;

/**
 * 描述：设备标识。首次取用时以 ANDROID_ID（取不到时用随机 UUID）生成并保存，之后保持不变；
 * 调试时可在调试设置中指定一个手机标识
 */
public class DeviceIdentity {

    private static final String STORE_ID = "device_identity";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEBUG_PHONE = "debug_phone";

    private static String deviceId;

    public static synchronized String getDeviceId(Context context) {
        // After the first call this returns without touching storage.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        MMKV store = MmkvHelper.getInstance().getMmkv(STORE_ID);
        String stored = store.decodeString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(stored)) {
            stored = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(stored)) {
                // A random UUID with its dashes removed gives 32 hex characters.
                stored = UUID.randomUUID().toString().replace("-", "");
            }
            store.encode(KEY_DEVICE_ID, stored);
        }
        deviceId = stored;
        return deviceId;
    }

    /**
     * Read from ConfigManager on every call rather than cached; empty when nothing is set.
     */
    public static String getDebugPhone() {
        return ConfigManager.getInstance().getString(KEY_DEBUG_PHONE, "");
    }
}
