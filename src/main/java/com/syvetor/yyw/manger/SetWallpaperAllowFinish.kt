/*
 * No-argument action that passes the manager, wallpaper choice and finish callback to
 * YYWStartFlowManager.finishSetWallpaper when it runs.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.callback.Callback

class SetWallpaperAllowFinish(private val manager: YYWStartFlowManager, private val isUserOurWallPaper: Boolean, private val finishRunnable: Callback<Boolean>) : () -> Unit {
    override fun invoke() {
        YYWStartFlowManager.finishSetWallpaper(manager,isUserOurWallPaper,finishRunnable)
    }

}
