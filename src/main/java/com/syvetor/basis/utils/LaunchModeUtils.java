/*
 * Three independent checks of device state, each read at call time: the screen is not interactive,
 * this process has foreground importance, and the keyguard is locked. They can be true together,
 * so a caller may see more than one of them.
 */
package com.syvetor.basis.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 描述：按当前设备状态判断本次拉起的方式：熄屏时拉起、应用在前台时拉起、锁屏时拉起
 */
public class LaunchModeUtils {

    public static boolean isWakeUpLaunch() {
        PowerManager powerManager = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        // A missing power service reads as false.
        return powerManager != null && !powerManager.isInteractive();
    }

    public static boolean isForegroundLaunch() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills in the state of this process only, without needing the list of
        // running processes.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static boolean isLockScreenLaunch() {
        KeyguardManager keyguardManager = (KeyguardManager) AppContext.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
