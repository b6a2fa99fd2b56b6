/*
 * Holds step-counter sensor readings as fastjson-serializable fields, where the counters and day
 * values start at -1 to mark them unset. toString joins the fields with separator strings. It
 * renders stepToday and lastStepToday both as raw numbers and as minute-precision dates, treating
 * them as epoch milliseconds. effective reports whether the offset and the last readings have all
 * been filled in.
 */
package com.syvetor.step.step.inner

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.basis.utils.date.DateUtils3
import com.syvetor.vipgift.StringDecryptor
import java.util.Date

@Keep
class SensorCounter {
    @Keep
    @JSONField(name = "elapsedRealtime")
    var elapsedRealtime: Long = 0L

    @Keep
    @JSONField(name = "counterStep")
    var counterStep: Double = -1.0

    @Keep
    @JSONField(name = "stepOffset")
    var stepOffset: Double = -1.0

    @Keep
    @JSONField(name = "lastCounterStep")
    var lastCounterStep: Double = -1.0

    @Keep
    @JSONField(name = "stepToday")
    var stepToday: Long = -1

    @Keep
    @JSONField(name = "lastStepToday")
    var lastStepToday: Long = -1

    override fun toString(): String {
        return "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${counterStep}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${stepOffset}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${lastCounterStep}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${stepToday}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${DateUtils3.formatDate(Date(stepToday),DateStyle.YYYY_MM_DD_HH_MM)}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${lastStepToday}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${DateUtils3.formatDate(Date(lastStepToday),DateStyle.YYYY_MM_DD_HH_MM)}${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${elapsedRealtime})"
    }

    fun effective(): Boolean {
        // stepOffset may be 0, but the other three must be strictly positive, and counterStep is
        // not checked. A new instance, with every value at -1, returns false.
        return stepOffset >= 0 && lastCounterStep > 0 && stepToday > 0 && lastStepToday > 0
    }
}
