/*
 * Looks up system property values through three sources in order: a Properties snapshot loaded
 * once in the constructor from ShellCommand.readSystemProperties, a per-key
 * ShellCommand.getSystemProperty call, and a reflective lookup. getValue chains them, moving on
 * whenever a source yields null or an empty string.
 */
package com.syvetor.basis.rom.checker.sysprop;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecryptor;

import java.lang.reflect.Method;
import java.util.Properties;

public class PropertyReader {
    private Properties properties;

    public PropertyReader() {
        properties = ShellCommand.readSystemProperties();
    }

    @SuppressLint("PrivateApi")
    private static String readReflective(String key, String value) {
        String sysValue;
        try {
            Class<?> systemProperties = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            Method getMethod = systemProperties.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.class);
            sysValue = (String) getMethod.invoke(systemProperties, key);
            if (TextUtils.isEmpty(sysValue)) {
                return value;
            }
        } catch (Throwable t) {
            return value;
        }
        return sysValue;
    }

    public String getProperty(String key, String defaultValue) {
        // The snapshot key wraps key between two fixed strings. When this finds nothing and
        // defaultValue is empty, the shell lookup runs and its result is returned without the
        // stripping below.
        String propValue = properties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), defaultValue);
        if (TextUtils.isEmpty(propValue)) {
            return ShellCommand.getSystemProperty(key);
        }
        return propValue.replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "").replace(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
    }

    public String getValue(String key) {
        String value = getProperty(key, null);
        if (TextUtils.isEmpty(value)) {
            value = readReflective(key, null);
        }
        return value;
    }
}
