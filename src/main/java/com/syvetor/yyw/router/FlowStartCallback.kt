/*
 * Acts on a start-flow decision. On true it may refresh the remote splash, tops up desktop widgets
 * on recognised ROMs, then starts the flow type that SplashConfig supplies. On false or null it
 * sets the flow type to NOT_GO_YYW_FLOW instead. In both branches onFinished runs last, after the
 * flow has been started or its type set, so the caller resumes with that state already applied.
 */
package com.syvetor.yyw.router

import com.syvetor.basis.callback.Callback
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DeviceUtils
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.config.YYWUserGroupTestManager
import com.syvetor.yyw.deskcomponent.DeskComponentManager
import com.syvetor.yyw.manger.AppOpenManager
import com.syvetor.yyw.manger.WallpaperConfigManager
import com.syvetor.yyw.manger.YYWStartFlowManager

class FlowStartCallback(// 任务完成回调，可为null
    private val onFinished: Runnable?
) : Callback<Boolean>() {

    override fun onResult(response: Boolean?) {
        if (response == true) {
            // The remote splash is refreshed unless the wallpaper config has a cached true result
            // and is also enabled.
            if (!(WallpaperConfigManager.getInstance().getResultCache() == true && WallpaperConfigManager.getInstance().enabled)) {
                AppOpenManager.getInstance().refreshRemoteSplash()
            }
            if (DeviceUtils.isAnyKnownRom()) {
                //模块AB测试分组
                val needAddCount = YYWUserGroupTestManager.instance.maxCount
                //当前所有组件数量
                val addedWidgetCount =
                    DeskComponentManager.countWidgetsInstalled(AppContext.getContext())
                // The A/B group's maxCount minus the widgets already installed; for example,
                // maxCount 3 with 1 installed gives remain 2, so two delayed adds are requested,
                // while zero or a negative value requests none.
                val remain = needAddCount - addedWidgetCount
                if (remain > 0) {
                    //开始加
                    for (index in 0 until remain) {
                        // One delayed add per missing widget, each with force set to false.
                        DeskComponentManager.addWidgetDelayed(
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                            force = false
                        )
                    }
                }
            }
            YYWStartFlowManager.getInstance().startFlow(SplashConfig.getInstance().getStartFlowType())
            if (onFinished != null) onFinished.run()
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            YYWStartFlowManager.getInstance().flowType =
                YYWStartFlowManager.START_FLOW_TYPE.NOT_GO_YYW_FLOW
            if (onFinished != null) onFinished.run()
        }
    }
}
