package com.syvetor.basis.utils;

import com.syvetor.vipgift.StringDecryptor;

public class LogUtils {
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final boolean DEBUG_ENABLED = DebugSwitch.isDebug();

    public static void logInfo(String message) {
    }

    public static void logDebug(String log) {
    }

    public static void logError(String message) {
    }

    public static void logJson(String jsonRequest) {
    }
}
