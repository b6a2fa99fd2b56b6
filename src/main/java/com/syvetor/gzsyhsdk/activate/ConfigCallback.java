package com.syvetor.gzsyhsdk.activate;

/**
 * 配置回调
 */
public interface ConfigCallback {
    /**
     * 配置回调
     *
     * @param config 配置Bean
     */
    void onConfig(ConfigBean config);

}
