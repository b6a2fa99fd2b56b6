package com.syvetor.yyw.manger

import com.syvetor.yyw.config.YYWUserGroupTestManager

/**
 * 描述：应用累计使用时长是否仍在分组配置的时长之内（在此期间热启动不展示开屏）
 */
class UsageTimer private constructor() {

    val isWithinLimit: Boolean
        get() {
            val limit = YYWUserGroupTestManager.instance.getTimeout()
            return limit > 0 && com.syvetor.basis.utils.timer.UsageTimer.getInstance().currentDuration < limit
        }

    companion object {
        private val instance = UsageTimer()

        @JvmStatic
        fun getInstance(): UsageTimer = instance
    }
}
