/*
 * Single-method callback that delivers a boolean outcome with a message.
 */
package com.syvetor.gzsyhsdk.cache;

public interface ResultCallback {
    void onResult(boolean b, String message);
}
