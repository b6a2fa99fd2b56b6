/*
 * Sends debug and error messages to android.util.Log under one fixed tag, taken from
 * StringDecryptor when the class loads.
 */
package com.syvetor.basis.rom.checker.sysprop;

import android.util.Log;

import com.syvetor.vipgift.StringDecryptor;

public class Logger {
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }
}
