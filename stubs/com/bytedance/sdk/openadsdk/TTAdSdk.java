// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTAdSdk, which can't run here: the SDK is not in the
// project and talks to ad servers. init() keeps the config; start() then succeeds at once (or fails
// if init() was not called first), after which the SDK counts as ready and ads can be loaded.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final int ERROR_NOT_INITIALIZED = 4000;

    private static final TTAdManager adManager = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (config == null) {
            if (callback != null) {
                callback.fail(ERROR_NOT_INITIALIZED, "TTAdSdk.init was not called");
            }
            return;
        }
        ready = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
