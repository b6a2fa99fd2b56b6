/*
 * No-argument action that always reports false to its finish callback.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.callback.Callback

class PermissionFinishAction(private val finishCallback: Callback<Boolean>) : () -> Unit {
    override fun invoke() {
        finishCallback.onResult(false)
    }
}
