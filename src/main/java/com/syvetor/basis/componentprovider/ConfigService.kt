/*
 * Both entry points share fetchConfig; loadConfig simply passes no callback.
 */
package com.syvetor.basis.componentprovider

import com.syvetor.account.IlLILI1I.LoginApi
import com.syvetor.basis.ad.ConfigStore
import com.syvetor.basis.callback.Callback

/**
 * 应用配置：从服务端拉取应用配置（应用信息、自定义参数、yyw 配置）并写入 ConfigStore
 */
class ConfigService {

    fun loadConfig() = fetchConfig(null)

    /**
     * 拉取应用配置，完成后回调是否拉取成功
     */
    fun fetchConfig(callback: Callback<Boolean>?) {
        try {
            LoginApi.getInstance().fetchAppConfig({ response ->
                ConfigStore.getInstance().setAppCommonInfo(response)
                ConfigStore.getInstance().setCustomArgsMap(response.optString("customArgs"))
                ConfigStore.getInstance().setYywConfig(response.optString("yywConfig"))
                callback?.onResult(true)
            }, { callback?.onResult(false) })
        } catch (e: Exception) {
            // A synchronous exception while starting the request is reported the same way as a
            // failed fetch.
            callback?.onResult(false)
        }
    }
}
