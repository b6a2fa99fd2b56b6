package com.syvetor.yyw.manger

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.message.LaunchOptions

class JustWallpaperFinishAction(private val manager: YYWStartFlowManager) : (Boolean) -> Unit {
        override fun invoke(isOk: Boolean) {
            YYWStartFlowManager.setPendingFlag(manager,false)
            ComponentManager.getComponents().getMainProvider().sendLaunchOptions(
                LaunchOptions(false, !manager.isWallpaperSkipped())
            )
        }
    }
