/*
 * Stores string settings in the MMKV instance with id basis_config, looked up through MmkvHelper
 * on every call. MmkvHelper.init must have run before any read or write.
 */
package com.syvetor.basis.utils;

import com.tencent.mmkv.MMKV;

/**
 * 描述：调试与本地设置的字符串存储
 */
public class ConfigManager {

    private static final String STORE_ID = "basis_config";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private MMKV store() {
        return MmkvHelper.getInstance().getMmkv(STORE_ID);
    }

    public String getString(String key, String defaultValue) {
        return store().decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store().encode(key, value);
    }
}
