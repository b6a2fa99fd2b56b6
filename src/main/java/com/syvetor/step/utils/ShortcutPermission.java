/*
 * Reports whether the app may place home-screen shortcuts as one of four int codes. It picks a
 * per-manufacturer check in AppStatusChecker by matching substrings in the lowercase device
 * manufacturer, and returns RESULT_UNKNOWN when no supported branch applies. isGranted and
 * isUnknown run that check against the application context from AppContext and compare the
 * resulting code.
 */
package com.syvetor.step.utils;

import android.content.Context;
import android.os.Build;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 桌面快捷方式权限工具类
 */
public class ShortcutPermission {
    //已授权
    public static final int RESULT_ALLOWED = 0;

    //已禁止(或不支持)
    public static final int RESULT_RESTRICTED = 1;

    //未知
    public static final int RESULT_UNKNOWN = 2;

    //未授权
    public static final int RESULT_DENIED = -1;

    /**
     * 权限检测结果
     */
    public static int checkPermissionResult(Context context) {
        final String start = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String end = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String key = start + manufacturer + end + Build.VERSION.SDK_INT;

        // Branches are tried top to bottom and the first substring match wins, so a manufacturer
        // string containing two markers takes the earlier branch.
        if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return AppStatusChecker.checkByReflection(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return AppStatusChecker.checkAppOpsStatus(context);
        } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return AppStatusChecker.queryProviderStatus(context);
        }else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return AppStatusChecker.queryInstallStatus(context);
        }else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
        } else if (manufacturer.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
        }
        // Reached from the two branches with empty bodies and for any manufacturer that matches
        // none of the markers.
        return RESULT_UNKNOWN;
    }

    /**
     * 是否已授权
     */
    public static boolean isGranted() {
        // Each call reruns the full manufacturer check, because no result is cached.
        return checkPermissionResult(AppContext.getContext()) == RESULT_ALLOWED;
    }

    /**
     * 是否是未知情况
     */
    public static boolean isUnknown() {
        return checkPermissionResult(AppContext.getContext()) == RESULT_UNKNOWN;
    }

    /**
     * 手机生产厂商
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    private static final String keyPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * With SOURCE retention, the annotation is discarded at compile time and is unavailable
     * through reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {
    }
}
