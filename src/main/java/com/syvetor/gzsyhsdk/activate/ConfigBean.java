/*
 * Holds a configuration result: a message, a result code compared against ResultCodes, and feature
 * flags read from JSON. fromJson builds a fresh instance and hands it to fillFromJson, which
 * overwrites fields in place so an existing bean can also be refreshed. isEnabled then resolves
 * the final switch, letting a non-null enabledOverride win over the parsed enabled value.
 */
package com.syvetor.gzsyhsdk.activate;

import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 配置结果Bean
 */
public class ConfigBean {

    public interface ResultCodes {
        /**
         * 请求失败
         */
        int FAILED = -1;

        /**
         * 服务器错误
         */
        int SERVER_ERROR = 500;

        /**
         * 请求成功
         */
        int SUCCESS = 200;

        /**
         * 网络请求错误
         */
        int NETWORK_ERROR = -2;  // 网络错误
    }

    /**
     * 消息
     */
    public String message;

    /**
     * 状态码（返回状态码）
     */
    public int code;

    /**
     * 是否启用
     */
    public boolean enabled = true;

    /**
     * 开关覆写值，非 null 时优先于 enabled 使用
     */
    public Boolean enabledOverride;

    public long cacheTime;

    public int version = 1;

    public boolean forceUpdate = false;

    public boolean debug = false;


    public static ConfigBean fromJson(JSONObject jsonObject) {
        ConfigBean config = new ConfigBean();
        fillFromJson(config, jsonObject);
        return config;
    }

    /**
     * JSON 反序列化
     *
     * @param config     目标对象
     * @param jsonObject JSON 对象
     */
    public static void fillFromJson(ConfigBean config, JSONObject jsonObject) {
        // A null JSON object leaves every field as it was, so fromJson(null) returns a bean with
        // the declared defaults: enabled true, version 1, forceUpdate and debug false.
        if (jsonObject == null) {
            return;
        }
        // Each boolean and int read falls back to the same value as its field initializer, so a
        // missing key resets that field rather than keeping an earlier value; optString yields an
        // empty string when its key is missing, and code, cacheTime and enabledOverride are never
        // set here.
        config.message = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        config.enabled = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        config.version = jsonObject.optInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
        config.forceUpdate = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        config.debug = jsonObject.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
    }

    /**
     * 获取最终生效的开关状态（优先使用覆写值，然后是 enabled）
     *
     * @return 是否启用
     */
    public boolean isEnabled() {
        if (enabledOverride != null) {
            return enabledOverride;
        }
        return enabled;
    }
}
