package com.syvetor.yyw.utils

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.callback.Callback
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.yyw.manger.AppOpenManager

/**
 * 描述：应用状态：是否冷启动，以及取得远程配置后再继续
 */
object AppStateHelper {

    /**
     * 除了当前页面没有其他页面时为冷启动
     */
    fun isColdStart(activity: Activity?): Boolean {
        val activities = ActivityUtils.getActivityList()
        return (activities == null || activities.size < 2) &&
            (activities == null || activities.size != 1 || activities[0] == activity)
    }

    /**
     * 记下冷/热启动后取得远程配置，结果为是否有配置
     */
    fun fetchConfigAsync(coldStart: Boolean, callback: Callback<Boolean>) {
        AppOpenManager.getInstance().setColdStart(coldStart)
        SplashConfig.getInstance().requestConfig(callback)
    }
}
