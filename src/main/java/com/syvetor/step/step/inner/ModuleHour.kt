/*
 * Per-minute step counts for one hour, summed on demand and ordered by hours so that ModuleFull's
 * sorted sets keep one entry per hour.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import java.math.BigDecimal

/**
 * 描述：一小时内每分钟的步数记录，按小时排序
 */
@Keep
class ModuleHour : Comparable<ModuleHour> {

    @Keep
    @JSONField(name = "hours")
    var hours: Int = 0

    @Keep
    @JSONField(name = "createTime")
    var createTime: Long = 0L

    /**
     * 是否已有步数写入（由传感器数据或参考日补齐）
     */
    @Keep
    @JSONField(name = "hasFill")
    var hasFill: Boolean = false

    /**
     * 分钟（0..59）到该分钟步数
     */
    @Keep
    @JSONField(name = "stepMinute")
    var stepMinute: HashMap<Int, Double> = HashMap()

    // 本小时各分钟步数之和
    fun getCurrentStep(): Int {
        var steps = BigDecimal(0)
        for (step in stepMinute.values) {
            // Each Double goes through toString so the sum uses its short decimal form. toInt then
            // drops the fraction, e.g. 1.5 + 2.7 = 4.2 gives 4.
            steps = steps.add(BigDecimal(step.toString()))
        }
        return steps.toInt()
    }

    override fun compareTo(other: ModuleHour): Int {
        return hours.compareTo(other.hours)
    }
}
