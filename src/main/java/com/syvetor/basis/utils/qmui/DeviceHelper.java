/*
 * Tells which phone vendor or vendor system the device runs, using Build fields and one system
 * property. Brand checks compare a lowercase name with Build.MANUFACTURER or Build.BRAND, ignoring
 * case. The MIUI check reads a hidden system property through reflection. The Flyme check searches
 * Build.DISPLAY.
 */
package com.syvetor.basis.utils.qmui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 描述：按厂商、品牌与系统属性判断设备所属的厂商与系统
 */
public class DeviceHelper {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    public static boolean isMiui() {
        // A null result from a failed lookup and an empty value both mean not MIUI.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    public static boolean isFlyme() {
        // Lowercasing with Locale.ROOT keeps the match stable under locales whose case rules
        // differ, such as Turkish.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean isMeizu() {
        // A device counts as Meizu by brand, or by a Flyme build on any brand.
        return isBrand("meizu") || isFlyme();
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi");
    }

    public static boolean isVivo() {
        return isBrand("vivo") || isBrand("bbk");
    }

    public static boolean isOppo() {
        return isBrand("oppo");
    }

    public static boolean isHuawei() {
        // The vivo and Huawei checks each accept either of two brand names.
        return isBrand("huawei") || isBrand("honor");
    }

    private static boolean isBrand(String name) {
        // equalsIgnoreCase is called on the literal, so a null Build field just fails the match
        // and does not throw.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    @SuppressLint("PrivateApi")
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            // Any failure, such as the class being absent or access being refused, gives null,
            // which isMiui treats as not set.
            return null;
        }
    }
}
