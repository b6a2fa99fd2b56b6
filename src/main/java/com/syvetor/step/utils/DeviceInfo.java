/*
 * Answers device-identity questions from Build fields, RomUtils checks and reflectively read
 * system properties, comparing each case-insensitively against decrypted constants. Both
 * reflective paths catch Throwable and fall back to a default, an empty string or false, instead
 * of failing.
 */
package com.syvetor.step.utils;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Method;

public class DeviceInfo {
    
    public static boolean isManufacturerMatch() {
        // Matches when either the manufacturer or the brand equals its decrypted name, ignoring
        // case; a null Build field simply yields false.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.MANUFACTURER)
                || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND);
    }

    // 通过反射读取系统属性，为空或失败时返回默认值
    private static String getSystemProperty(String key, String defaultValue) {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method get = clz.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class);
            String result = (String) get.invoke(clz, key);
            // Empty results are treated like failures, so callers get defaultValue in both cases.
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static String getMiuiVersionName() {
        // Returns an empty string when the property is missing, empty or unreadable.
        String str = getSystemProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        return str;
    }

    public static boolean isMiuiDevice() {
        // The RomUtils check is tried first, and only if it fails does the decrypted manufacturer
        // or brand match decide.
        if (RomUtils.isHuawei()) {
            return true;
        }
        return isManufacturerMatch();
    }

    public static boolean isRomMatched() {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Calls a no-argument method reflectively and compares the returned object's toString;
            // a null return throws inside the try and so yields false.
            Object instance = clz.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).invoke(clz);
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(instance.toString());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isBrandMatched() {
        // Short-circuits: the RomUtils check runs first, then Build.BRAND is compared against the
        // decrypted names.
        return RomUtils.isVivo() || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND) ||
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(Build.BRAND);
    }


}
