/*
 * On a true result, has ClickLimitManager check and save the unlock state, then starts the unlock
 * delay only if clicks are still limited.
 */
package com.syvetor.yyw.router

import com.syvetor.basis.callback.Callback
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.clicklimit.ClickLimitManager

class SyncCallback : Callback<Boolean>() {
    override fun onResult(response: Boolean?) {
        if (response != true) return

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Called before isClickLimited, so the limit check reads the state after this save.
        ClickLimitManager.instance.checkUnlockAndSave()
        if (ClickLimitManager.instance.isClickLimited()) {
            ClickLimitManager.instance.startClickUnlockDelay()
        }
    }
}
