/*
 * Turns a BatteryMonitor.BatteryStatus into short strings for a wallpaper label. Power and
 * temperature come back as strings, while fillPercentLabel and fillTimeLabel write a value into
 * slot 0 and a unit into slot 1 of an array the caller supplies. Fixed texts come from
 * StringDecryptor, and a null status or missing time data falls back to DEFAULT_TEXT with an empty
 * unit.
 */
package com.syvetor.yyw.wallpager

import android.text.TextUtils
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.battery.BatteryMonitor
import com.syvetor.yyw.utils.BigDecimalUtils

object WallpaperLabelFormatter {

    /** 无有效数据时显示的默认文本 */
    val DEFAULT_TEXT = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Returns power as text only when it is non-empty and BigDecimalUtils.isGreaterThan puts it
     * above a decrypted threshold; otherwise a decrypted fallback text is returned.
     */
    fun getDisplayText(batteryInfo: BatteryMonitor.BatteryStatus?): String =
        if (batteryInfo != null && !TextUtils.isEmpty(batteryInfo.power)) {
            if (BigDecimalUtils.isGreaterThan(batteryInfo.power, StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))) {
                batteryInfo.power.toString()
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }

    /** 根据电量比例与充电剩余时间填充 arr[0]（数值）和 arr[1]（单位） */
    fun fillPercentLabel(batteryInfo: BatteryMonitor.BatteryStatus?, arr: Array<String>) {
        // An array with fewer than two slots is left untouched.
        if (arr.size < 2) return
        if (batteryInfo != null) {
            // Exact float equality means only ratios equal to the 0.96f to 0.99f literals, such as
            // 96 of 100, take the fixed label pairs and skip the charging time.
            val level = batteryInfo.level.toFloat() / batteryInfo.scale
            if (level == 0.96f) {
                arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return
            }
            if (level == 0.97f) {
                arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return
            }
            if (level == 0.98f) {
                arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return
            }
            if (level == 0.99f) {
                arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return
            }
            val chargingTimeArr = batteryInfo.chargingTime
            // Slot 0 of chargingTime is treated as hours and slot 1 as minutes; fewer than three
            // entries falls back to DEFAULT_TEXT.
            if (chargingTimeArr != null && chargingTimeArr.size >= 3) {
                // Over two hours shows hours: [8, 0, 0] is capped to 6 and shows "6", while [3,
                // 30, 0] gives 3.5, passed to roundString with one decimal place.
                if (chargingTimeArr[0] > 2) {
                    // 小时数最多显示 6
                    val remainingHours = chargingTimeArr[0].coerceAtMost(6)
                    val decimalHours = batteryInfo.chargingTime[1].toFloat() / 60.0f
                    val remainText = if (decimalHours > 0.0f)
                        BigDecimalUtils.roundString((remainingHours + decimalHours).toString(), 1)
                    else
                        remainingHours.toString()
                    arr[0] = remainText
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else if (chargingTimeArr[1] > 0) {
                    arr[0] = (chargingTimeArr[0] * 60 + chargingTimeArr[1]).toString()
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else if (chargingTimeArr[2] > 0) {
                    arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                }
            } else {
                arr[0] = DEFAULT_TEXT
                arr[1] = ""
            }
        } else {
            arr[0] = DEFAULT_TEXT
            arr[1] = ""
        }
    }

    /** 根据放电剩余时间填充 arr[0]（数值）和 arr[1]（单位） */
    fun fillTimeLabel(batteryInfo: BatteryMonitor.BatteryStatus?, arr: Array<String>) {
        if (arr.size < 2) return
        if (batteryInfo != null) {
            val timeArr = batteryInfo.dischargingTime
            if (timeArr != null && timeArr.size >= 3) {
                // Discharging switches to hours at two hours, not above two as in charging, and
                // caps them at 24; [2, 10, 0] gives 2 + 10/60 for roundString.
                if (timeArr[0] >= 2) {
                    // 小时数最多显示 24
                    val remainingHours = timeArr[0].coerceAtMost(24)
                    val decimalHours = timeArr[1].toFloat() / 60.0f
                    arr[0] = if (decimalHours > 0.0f)
                        BigDecimalUtils.roundString((remainingHours + decimalHours).toString(), 1)
                    else
                        remainingHours.toString()
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else if (timeArr[1] > 0) {
                    // 分钟数最多显示 120
                    arr[0] = (timeArr[0] * 60 + timeArr[1]).coerceAtMost(120).toString()
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else if (timeArr[2] > 0) {
                    arr[0] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    arr[1] = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    arr[0] = DEFAULT_TEXT
                    arr[1] = ""
                }
            } else {
                arr[0] = DEFAULT_TEXT
                arr[1] = ""
            }
        } else {
            arr[0] = DEFAULT_TEXT
            arr[1] = ""
        }
    }

    /**
     * A null status or an empty temperature gives a decrypted fallback; otherwise the temperature
     * is passed to roundString with zero decimal places.
     */
    fun getTrimmedText(batteryInfo: BatteryMonitor.BatteryStatus?): String {
        val temperature = batteryInfo?.temperature
        return if (temperature == null || temperature.isEmpty()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            BigDecimalUtils.roundString(batteryInfo?.temperature, 0)
        }
    }
}
