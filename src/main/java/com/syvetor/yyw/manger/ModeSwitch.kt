package com.syvetor.yyw.manger

/**
 * 描述：壁纸空白处点击的开关：开启时下一次点击不放置悬浮球，点击后即关闭
 */
class ModeSwitch private constructor() {

    var isEnabled: Boolean = false

    companion object {
        @JvmField
        val instance = ModeSwitch()
    }
}
