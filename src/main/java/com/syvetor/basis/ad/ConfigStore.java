/*
 * Caches several configuration strings and a parsed AppIdConfig in memory, backed by one MMKV
 * instance opened in the constructor. The string setters ignore empty input, update the field and
 * write to MMKV. The getters fall back to MMKV when the field is empty, or null for the config
 * object. setAppCommonInfo spreads one JSON object into the config object, the ocean app id and
 * the other config. The async getters answer at once from memory or storage, or else call the
 * config service's fetchConfig and answer from storage once it calls back.
 */
package com.syvetor.basis.ad;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.IlLILI1I.MmkvJsonStore;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class ConfigStore {
    private static final String legacyKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String otherConfigKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String customArgsKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    private static final String yywConfigKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String configDataKey = StringDecryptor.decrypt(new byte[]{},
            new byte[]{});
    private static final String oceanAppIdKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});


    /**
     * Opened once per instance; every key below reads and writes this single store.
     */
    private final MMKV mmkv;

    private String otherConfig;
    private String customArgsMap;
    private String oceanAppId;

    private String yywConfig;
    private AppIdConfig configData;


    /**
     * The constructor is public, so extra instances can exist beside the holder's; each keeps its
     * own cached fields.
     */
    public ConfigStore() {
        mmkv = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Class initialization builds INSTANCE exactly once, on the first getInstance call.
     */
    private static class Holder {
        private static final ConfigStore INSTANCE = new ConfigStore();
    }

    public static ConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    public void setOtherConfig(String otherConfig) {
        // Null or empty input is dropped, so a stored value can never be cleared through this
        // setter.
        if (!TextUtils.isEmpty(otherConfig)) {
            this.otherConfig = otherConfig;
            mmkv.encode(otherConfigKey, otherConfig);
        }
    }

    public String getOtherConfig() {
        // An unset or empty field triggers a reload from MMKV; if nothing is stored there the
        // result can still be empty or null.
        if (TextUtils.isEmpty(otherConfig)) {
            otherConfig = mmkv.decodeString(otherConfigKey);
        }
        return otherConfig;
    }

    public void setCustomArgsMap(String customArgs) {
        if (!TextUtils.isEmpty(customArgs)) {
            this.customArgsMap = customArgs;
            mmkv.encode(customArgsKey, customArgs);

            // The raw string is already stored before this point, so invalid JSON only skips the
            // extra copy. That copy adds two more entries and is handed to MmkvJsonStore.
            try {
                JSONObject jsonObject = new JSONObject(customArgs);
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}),
                        StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}));
                jsonObject.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), customArgs);
                MmkvJsonStore.putValue(jsonObject);
            } catch (Exception ignore) {
            }
        }
    }

    public String getCustomArgsMap() {
        if (TextUtils.isEmpty(customArgsMap)) {
            customArgsMap = mmkv.decodeString(customArgsKey);
        }
        return customArgsMap;
    }

    public void setOceanAppId(String oceanAppId) {
        if (!TextUtils.isEmpty(oceanAppId)) {
            this.oceanAppId = oceanAppId;
            mmkv.encode(oceanAppIdKey, oceanAppId);
        }
    }

    public void setYywConfig(String yywConfig) {
        if (!TextUtils.isEmpty(yywConfig)) {
            this.yywConfig = yywConfig;
            mmkv.encode(yywConfigKey, yywConfig);
        }
    }

    public String getYywConfig() {
        if (TextUtils.isEmpty(yywConfig)) {
            yywConfig = mmkv.decodeString(yywConfigKey);
        }
        return yywConfig;
    }


    public AppIdConfig getConfigData() {
        // configData is only kept once parsing succeeds; a missing or malformed stored value
        // leaves it null, so every call retries the parse.
        if (configData == null) {
            try {
                configData = JSON.parseObject(mmkv.decodeString(configDataKey), AppIdConfig.class);
            } catch (Exception e) {
            }
        }
        return configData;
    }

    public String getOceanAppId() {
        if (TextUtils.isEmpty(oceanAppId)) {
            oceanAppId = mmkv.decodeString(oceanAppIdKey);
        }
        return oceanAppId;
    }

    public void setAppCommonInfo(JSONObject appCommonInfoJO) {
        if (appCommonInfoJO != null) {
            // A parse failure skips storing the config object but does not stop the ocean app id
            // and other config steps below.
            try {
                String configData = appCommonInfoJO.toString();
                this.configData = JSON.parseObject(configData, AppIdConfig.class);
                mmkv.encode(configDataKey, configData);
            } catch (Exception e) {
            }
            // optString gives an empty string for a missing key, which the setter ignores, so
            // absent fields keep their earlier values.
            ConfigStore.getInstance()
                    .setOceanAppId(appCommonInfoJO.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            String otherConfig = appCommonInfoJO.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            ConfigStore.getInstance().setOtherConfig(otherConfig);
        }
    }

    public void getOtherConfigAsync(Callback<String> callback) {
        String otherConfig = getOtherConfig();
        // With a value available, the callback runs synchronously on the caller's thread;
        // otherwise it runs on whatever thread fetchConfig calls back on.
        if (!TextUtils.isEmpty(otherConfig)) {
            callback.onResult(otherConfig);
            return;
        }
        ComponentManager.Companion.getInstance().getConfigService().fetchConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The Boolean result is not checked, so after a failed fetch the callback can
                // receive an empty or null value.
                callback.onResult(ConfigStore.this.getOtherConfig());
            }
        });
    }

    public void getCustomArgsMapAsync(Callback<String> callback) {
        String customArgsMap = getCustomArgsMap();
        if (!TextUtils.isEmpty(customArgsMap)) {
            callback.onResult(customArgsMap);
            return;
        }
        ComponentManager.Companion.getInstance().getConfigService().fetchConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                callback.onResult(ConfigStore.this.getCustomArgsMap());
            }
        });
    }

    public void getYywConfigAsync(Callback<String> callback) {
        // Unlike the other two async getters, this checks the field before storage. When storage
        // has the value, the first getYywConfig call caches it in the field, so the second call
        // just returns that field.
        if (!TextUtils.isEmpty(yywConfig)) {
            callback.onResult(yywConfig);
            return;
        }
        if(!TextUtils.isEmpty(getYywConfig())){
            yywConfig = getYywConfig();
            callback.onResult(yywConfig);
            return;
        }
        ComponentManager.Companion.getInstance().getConfigService().fetchConfig(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                callback.onResult(ConfigStore.this.getYywConfig());
            }
        });
    }


}
