/*
 * Ignores its Boolean, clears the manager's pending flag, then posts LaunchOptions on EventBus
 * with the second value true unless the wallpaper was skipped.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.message.LaunchOptions
import org.greenrobot.eventbus.EventBus

class JustWallpaperFinishAction(private val manager: YYWStartFlowManager) : (Boolean) -> Unit {
        override fun invoke(isOk: Boolean) {
            YYWStartFlowManager.setPendingFlag(manager,false)
            EventBus.getDefault().post(
                LaunchOptions(false, !manager.isWallpaperSkipped())
            )
        }
    }
