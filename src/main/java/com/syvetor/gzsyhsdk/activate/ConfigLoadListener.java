package com.syvetor.gzsyhsdk.activate;

/**
 * 配置加载监听
 */
public interface ConfigLoadListener {
    interface ResultCallback {
        /**
         * 结果通知
         *
         * @param result 结果
         */
        void onResult(boolean result);
    }

    /**
     * 配置加载完成
     *
     * @param config 配置Bean
     * @param callback 回调接口
     */
    void onLoaded(ConfigBean config, ResultCallback callback);
}
