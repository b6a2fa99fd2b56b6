/*
 * Reads the debug ECPM string stored under main_debug_ecpm in ConfigManager, or an empty string
 * when none is set.
 */
package com.syvetor.main.debug;

import com.syvetor.basis.utils.ConfigManager;

/**
 * 描述：main 的调试设置，读取调试时填入的模拟 ECPM（未填时为空）
 */
public class InformationEdit {

    private static final String KEY_DEBUG_ECPM = "main_debug_ecpm";

    public static String getDebugEcpm() {
        return ConfigManager.getInstance().getString(KEY_DEBUG_ECPM, "");
    }
}
