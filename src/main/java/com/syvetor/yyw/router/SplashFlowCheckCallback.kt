/*
 * Merges the incoming result with app-open state and a usage limit into the pair handed to the
 * given BiCallback. A splash counts as needed only on a warm start from one of two entry values,
 * and then follows SplashConfig's isNotTakeOverBackFromFrontAd. A true result with no splash
 * needed gives (true, false) when within the limit and (true, true) when not; every other case
 * gives (false, true).
 */
package com.syvetor.yyw.router

import com.syvetor.basis.callback.BiCallback
import com.syvetor.basis.callback.Callback
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.yyw.manger.AppOpenManager
import com.syvetor.yyw.manger.UsageTimer

class SplashFlowCheckCallback(private val callback: BiCallback<Boolean, Boolean>?) :
    Callback<Boolean>() {
    override fun onResult(response: Boolean?) {
        val currentEntry = AppOpenManager.getInstance().currentEntry
        val isColdStart = AppOpenManager.getInstance().isColdStart

        // 解密结果未使用
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val entryMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentEntry
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val coldStartMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + isColdStart

        // && binds tighter than ||, so each entry comparison is paired with !isColdStart, and a
        // cold start always yields false.
        val needSplash = if (currentEntry == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) && !isColdStart ||
            currentEntry == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) && !isColdStart
        ) {
            SplashConfig.getInstance().isNotTakeOverBackFromFrontAd
        } else {
            false
        }

        val withinLimit = UsageTimer.getInstance().isWithinLimit
        if (response == true && !needSplash && withinLimit) {
            callback?.onResult(true, false)
        } else if (response == true && !needSplash) {
            callback?.onResult(true, true)
        } else {
            // With a null callback, all three outcomes do nothing.
            callback?.onResult(false, true)
        }
    }
}
