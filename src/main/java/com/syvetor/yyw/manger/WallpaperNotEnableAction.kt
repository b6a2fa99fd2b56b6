/*
 * No-argument action that reports false to the callback given for the wallpaper-not-enabled case.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.callback.Callback

class WallpaperNotEnableAction(private val notEnableWallpaperRunnable: Callback<Boolean>) : () -> Unit {
    override fun invoke() {
        notEnableWallpaperRunnable.onResult(false)
    }

}
