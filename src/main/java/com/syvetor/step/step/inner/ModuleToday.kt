/*
 * Holds one day of step counts as 24 hourly records, each with per-minute values, serialized by
 * fastjson under fixed field names. The constructor fills hours 0 to 23 with minutes 0 to 59 set
 * to 0.0, so stepRecord[h] is always hour h. getCurrentStep sums minute values up to the present
 * clock time. getTotalStep and formatModule instead use each hour's own getCurrentStep, and
 * formatModule packs the total, the creation date, referenceMode and a per-hour map into one JSON
 * string.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.alibaba.fastjson.serializer.SerializerFeature
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.basis.utils.date.DateUtils3
import com.syvetor.vipgift.StringDecryptor
import java.math.BigDecimal
import java.util.Date
import org.json.JSONObject

@Keep
class ModuleToday {

    @Keep
    @JSONField(name = "stepRecord", serialzeFeatures = [SerializerFeature.DisableCircularReferenceDetect])
    var stepRecord: ArrayList<ModuleHour> = arrayListOf()

    @Keep
    @JSONField(name = "lastUpdateTime")
    var lastUpdateTime: Long = 0L

    @Keep
    @JSONField(name = "createTime")
    var createTime: Long = 0L

    @Keep
    @JSONField(name = "referenceMode")
    var referenceMode: Int = 0

    init {
        (0..23).forEach {
            stepRecord.add(ModuleHour().apply {
                hours = it
                (0..59).forEach { minute ->
                    stepMinute[minute] = 0.0
                }
            })
        }
    }

    // Sums every recorded minute of today up to and including the current minute.
    fun getCurrentStep(): Int {
        val now = System.currentTimeMillis()
        val nowDate = Date(now)
        val currentHour = DateUtils3.getHour(nowDate)
        val currentMinute = DateUtils3.getMinute(nowDate)
        // The sum is a BigDecimal, and each Double is converted through its string form, so 0.1 is
        // added as exactly 0.1 rather than its longer binary expansion.
        var steps: BigDecimal = BigDecimal(0)
        if (currentHour >= 0) {
            (0..currentHour).forEach {
                stepRecord[it].run {
                    (0..(if (it == currentHour) {
                        currentMinute
                    } else {
                        60
                    })).forEach { minute ->
                        stepMinute[minute]?.let { stepDouble ->
                            steps = steps + BigDecimal(stepDouble.toString())
                        }
                    }
                }
            }
        }

        // Any fractional part is dropped, so a sum of 12.7 returns 12.
        return steps.toInt()
    }

    fun getTotalStep(): Int {
        var total = 0
        for (hour in 0 until 24) {
            // Hours after the current one are included here, unlike in getCurrentStep, because
            // this sums every hour's own total.
            total += stepRecord[hour].getCurrentStep()
        }
        return total
    }

    fun formatModule():String{
        JSONObject().apply {
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                getTotalStep()
            )
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                 DateUtils3.formatDate(Date(createTime), DateStyle.YYYY_MM_DD)
            )
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                referenceMode
            )
            put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                JSONObject().apply {
                    (0..23).forEach {
                        // Hour keys are written as the strings "0" to "23".
                        put(it.toString(), stepRecord[it].getCurrentStep())
                    }

                }
            )
        }.toString().let {  return it}
    }
}
