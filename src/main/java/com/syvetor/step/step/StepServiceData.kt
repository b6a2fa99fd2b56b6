/*
 * Mutable step statistics serialized with fastjson. @JSONField fixes each JSON key to the property
 * name and @Keep preserves the members, so stored data keeps mapping. All values default to zero.
 */
package com.syvetor.step.step

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * 描述：保存的步数统计：今日步数、从开始使用到现在的总步数、开始与最近一次的时间、使用天数
 */
@Keep
class StepServiceData {

    @Keep
    @JSONField(name = "todayStep")
    var todayStep: Int = 0

    @Keep
    @JSONField(name = "totalStep")
    var totalStep: Int = 0

    @Keep
    @JSONField(name = "userStartTime")
    var userStartTime: Long = 0L

    @Keep
    @JSONField(name = "userEndTime")
    var userEndTime: Long = 0L

    @Keep
    @JSONField(name = "userIntervalDay")
    var userIntervalDay: Int = 0
}
