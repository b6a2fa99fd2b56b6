/*
 * Turns a config string into a boolean switch.
 */
package com.syvetor.basis.common;

/**
 * 描述：解析配置中的开关值（"1" 或 "true" 为开）
 */
public class FlagParser {

    public static boolean isEnabled(String value) {
        if (value == null) {
            return false;
        }
        String trimmed = value.trim();
        // The value is trimmed, so " 1 " and "TRUE" are on, while null, "yes" and "01" are off.
        return "1".equals(trimmed) || "true".equalsIgnoreCase(trimmed);
    }
}
