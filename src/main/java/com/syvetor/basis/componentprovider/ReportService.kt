/*
 * A thin wrapper over AppEventTracker and LoginApi that turns request outcomes into callbacks. A
 * thrown exception and a call to the error lambda are reported in the same way.
 */
package com.syvetor.basis.componentprovider

import com.alibaba.fastjson.JSON
import com.syvetor.account.IlLILI1I.LoginApi
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.main.callback.DataCallback
import com.syvetor.basis.componentprovider.main.callback2.AppConfig
import com.syvetor.basis.statistics.AppEventTracker
import com.syvetor.basis.utils.AdSettings

/**
 * 启动相关的上报与查询：打开应用、应用信息、用户状态
 */
class ReportService {

    fun openApp() = AppEventTracker.reportAppLaunch()

    fun appInfo() = requestAppConfig(null)

    /**
     * 拉取应用信息（主页、注销状态等配置）并保存，再交给回调
     */
    fun requestAppConfig(callback: DataCallback?) {
        try {
            LoginApi.getInstance().fetchAppConfig({ response ->
                val config = JSON.parseObject(response.toString(), AppConfig::class.java)
                // The config is saved in AdSettings before the callback runs, even when no
                // callback is given.
                AdSettings.getInstance().setAppInfo(config)
                callback?.onConfig(config)
            }, { error -> callback?.onData(error.message) })
        } catch (e: Exception) {
            callback?.onData(e.message)
        }
    }

    /**
     * 查询用户状态，完成后回调是否查询成功
     */
    fun queryStatus(callback: Callback<Boolean>) {
        try {
            // Only success or failure is passed on; the response content is ignored.
            LoginApi.getInstance().queryStatus({ callback.onResult(true) }, { callback.onResult(false) })
        } catch (e: Exception) {
            callback.onResult(false)
        }
    }
}
