/*
 * Callback receiving whether the app is unusable, or a denial.
 */
package com.syvetor.gzsyhsdk.device.logout;

public interface LogoutCallback {

    void onResult(boolean isAppUnusable);

    void onDenied();
}
