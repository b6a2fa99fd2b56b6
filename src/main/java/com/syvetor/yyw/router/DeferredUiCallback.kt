/*
 * Relaunches the app's own package when the callback fires, whatever result is delivered. If
 * SplashConfigCache reports the splash ad enabled, the launch is wrapped in
 * SystemBarUtils.runIfAllowed; otherwise it happens at once.
 */
package com.syvetor.yyw.router

import com.blankj.utilcode.util.AppUtils
import com.syvetor.basis.ad.SplashConfigCache
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.utils.SystemBarUtils
import com.syvetor.vipgift.StringDecryptor

/**
 * 开关开启时通过SystemBarUtils执行，否则直接执行
 */
class DeferredUiCallback : Callback<Boolean>() {
    override fun onResult(response: Boolean?) {

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Both branches end in the same launch call; only the gating differs.
        if (SplashConfigCache.getInstance().isSplashAdEnabled) {
            SystemBarUtils.runIfAllowed { handleExtraMessageDisplay() }
        } else {
            AppUtils.launchApp(AppUtils.getAppPackageName())
        }
    }

    private fun handleExtraMessageDisplay() {
        AppUtils.launchApp(AppUtils.getAppPackageName())
    }
}
