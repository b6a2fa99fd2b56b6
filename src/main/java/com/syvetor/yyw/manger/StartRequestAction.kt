/*
 * Starts the request step by picking one of three flow modes that the manager reports:
 * pin-and-launch, pin-only or launch-only. The two pin modes ask DeskComponentManager for a
 * desktop widget when shouldRequestPin allows it, and set the stats flag for a needed desktop
 * component first. The two launch modes open the wallpaper page on the main thread 2000 ms later.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.deskcomponent.DeskComponentManager
import com.syvetor.yyw.stats.StatsReporter

class StartRequestAction(private val manager: YYWStartFlowManager) : () -> Unit {
    override fun invoke() {
        // Checks run in this order and only the first match acts; if no mode matches, nothing
        // happens.
        when {
            YYWStartFlowManager.isPinAndLaunchFlow(manager) -> {
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (DeskComponentManager.shouldRequestPin()) {
                    StatsReporter.setNeedSettingDesktopComponent(true)
                    DeskComponentManager.addWidgetDelayed(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }

                // The wallpaper page opens 2 seconds after the widget request is queued, on the
                // main thread, whether or not a pin was requested.
                ThreadUtils2.postMainDelayed({
                    YYWStartFlowManager.launchWallpaperPage(manager)
                }, 2000)
            }
            YYWStartFlowManager.isPinOnlyFlow(manager) -> {
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                if (DeskComponentManager.shouldRequestPin()) {
                    StatsReporter.setNeedSettingDesktopComponent(true)
                    DeskComponentManager.addWidgetDelayed(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                }
            }
            YYWStartFlowManager.isLaunchOnlyFlow(manager) -> {
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                ThreadUtils2.postMainDelayed({
                    YYWStartFlowManager.launchWallpaperPage(manager)
                }, 2000)
            }
        }
    }
}
