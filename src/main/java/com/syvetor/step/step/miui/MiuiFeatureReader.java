/*
 * Reads one boolean system property through reflection, but only when the RomUtils vendor check
 * passes and the SDK level is below VANILLA_ICE_CREAM; in every other case it returns false.
 */
package com.syvetor.step.step.miui;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Method;

public class MiuiFeatureReader {

    // 通过反射读取布尔型系统属性，失败时返回默认值
    private static boolean getSystemBoolean(String key, boolean def) {
        try {
            // Both the class name and the static getter name (String, boolean) are decrypted, and
            // the getter is invoked with a null receiver; any reflective failure falls back to
            // def.
            Class<?> systemPropertiesClass = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method method = systemPropertiesClass.getMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class, boolean.class);
            return (Boolean) method.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    public static boolean isFeatureEnabled() {
        if (RomUtils.isXiaomi()) {
            // The version gate comes before the reflective read, so on API 35 and later no
            // property lookup happens at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return false;
            }
            return getSystemBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        }
        return false;
    }
}
