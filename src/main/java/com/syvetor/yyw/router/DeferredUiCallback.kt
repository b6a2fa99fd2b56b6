package com.syvetor.yyw.router

import com.blankj.utilcode.util.LIII1IiIi_2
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
        if (SplashConfigCache.getInstance().isSplashAdEnabled) {
            SystemBarUtils.runIfAllowed { handleExtraMessageDisplay() }
        } else {
            val currMsg = LIII1IiIi_2.l1ii11Li11()
            LIII1IiIi_2.IL1Ii1I1(currMsg)
        }
    }

    private fun handleExtraMessageDisplay() {
        val currMsg = LIII1IiIi_2.l1ii11Li11()
        LIII1IiIi_2.IL1Ii1I1(currMsg)
    }
}
