package com.syvetor.gzsyhsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.syvetor.basis.utils.DeviceUtils;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.activate.PrivacyManager;
import com.syvetor.vipgift.StringDecryptor;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备环境检测工具类。
 * 用于检测设备的各种安全和环境状态，包括 ROOT 权限、开发者模式、
 * 模拟器环境等。
 */
public class DeviceEnvChecker {

    private static String userAgent;
    private static String propertyValue;
    private static boolean initialized;

    private static long installTimeCache;
    private static String androidIdCache;


    public static boolean checkRoot() {
        try {
            return com.blankj.utilcode.util.DeviceUtils.isDeviceRooted();
        } catch (Throwable t) {
            return true;
        }
    }

    public static void prepareProperties(Context context) {
        if (initialized) {
            return;
        }
        if (userAgent != null || propertyValue != null) {
            return;
        }
        ThreadUtils2.postToPoolForced(() -> {
            try {
                propertyValue = System.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
            }
        });
        initialized = true;
    }

    public static boolean isManufacturerMatch() {
        String vendor = Build.MANUFACTURER;
        String trimmed = vendor == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : vendor.trim();
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(trimmed);
    }

    public static String getPropertyValue() {
        return propertyValue;
    }

    public static String getAndroidId(Context context) {
        if (androidIdCache != null) {
            return androidIdCache;
        }
        if (PrivacyManager.getInstance().isAndroidIdDisabled()) {
            return "";
        }
        String id = null;
        if (null != context) {
            id = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            androidIdCache = id;
        }
        return id;
    }


    public static boolean isAdbEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0) != 0;
        } catch (Throwable e) {
        }
        return false;
    }

    public static long getAppInstallTime(Context context) {
        if (installTimeCache > 0) return installTimeCache;
        PackageManager packageManager = context.getPackageManager();
        long ret = 0;
        try {
            ret = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
        }
        installTimeCache = ret;
        return ret;
    }

    public static boolean isRecordingActive(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return !audioManager.getActiveRecordingConfigurations().isEmpty();
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isVendorMatch() {
        String vendor = Build.MANUFACTURER;
        String trimmed = vendor == null ? StringDecryptor.decrypt(new byte[]{}, new byte[]{}) : vendor.trim();
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(trimmed);
    }

    public static boolean hasVirtualInterface() {
        try {
            List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : list) {
                if (networkInterface.getName().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    return true;
                }
                if (networkInterface.getName().equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isDevModeEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0) != 0;
        } catch (Throwable e) {
        }
        return false;
    }


    public static String getUserAgent() {
        return userAgent;
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtils.isNetworkAvailable(context);
    }

}
