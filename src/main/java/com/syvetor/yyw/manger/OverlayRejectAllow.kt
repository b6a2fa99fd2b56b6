/*
 * No-argument callback for the allow path that reports a permission stat value, starts the
 * wallpaper engine, then runs the caller's callback last.
 */
package com.syvetor.yyw.manger

import com.syvetor.yyw.stats.StatsReporter
import com.syvetor.yyw.wallpager.WallpaperEngine

class OverlayRejectAllow(private val allowCallBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        StatsReporter.reportPermissionValue(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        WallpaperEngine.getInstance().startWallpaper()
        allowCallBack()
    }
}
