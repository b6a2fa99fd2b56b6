/*
 * Keeps a per-minute step record for the current day, in memory and in MMKV as fastjson text, and
 * uses a stored past day as a reference profile. That profile fills gaps in the record and weights
 * how step counts are spread over minutes. initialize asks the server for today's count, then
 * initCounter restores or creates today's record and attaches the sensor listener. Sensor
 * callbacks run on one handler thread and pass through handleSensorDelta, handleSensorUpdate,
 * fillHours and distributeSteps, which write into currentToday before saveCurrentToday persists
 * it. The stored blob holds day records keyed by day start, the current and reference days, and a
 * running total that getTotalStepSince extends day by day.
 */
package com.syvetor.step.step.inner

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import applog.core.StepLog
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.CipherUtils
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.basis.utils.EncryptUtils
import com.syvetor.basis.utils.TimeUtils
import com.syvetor.basis.utils.date.DateStyle
import com.syvetor.basis.utils.date.DateUtils3
import com.syvetor.step.report.WidgetStatReporter
import com.syvetor.step.upload.StepUploader
import com.syvetor.step.upload.model.StepData
import com.syvetor.step.utils.DecimalMath
import com.syvetor.step.utils.StepDateUtils
import com.syvetor.vipgift.StringDecryptor
import com.tencent.mmkv.MMKV
import java.math.BigDecimal
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.concurrent.ConcurrentSkipListSet

class InnerAutoLeanStepCounter private constructor(){
    companion object{
        /**
         * Lazily built single instance; Kotlin's default lazy initializes it once even when first
         * touched from several threads.
         */
        val instance: InnerAutoLeanStepCounter by lazy {
            InnerAutoLeanStepCounter()
        }

        /**
         * MMKV instance id; together with storageKey it addresses the one string entry that every
         * read and write below uses for the serialized ModuleFull.
         */
        private var mmkvId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private var storageKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Source of sensor readings; its callback is registered in startSensorCounter.
     */
    private var sensorStatistics= SensorCounterStatistics()

    /**
     * Created on first use; the thread is started before its looper is read, so work posted here
     * runs in order on one background thread.
     */
    private val threadHandler: Handler by lazy {
        val thread = HandlerThread(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        thread.start()
        Handler(thread.looper)
    }

    /**
     * Typed nullable; every access below goes through ?., so a null instance turns writes into
     * no-ops and reads into "nothing stored".
     */
    private val mmkvWithID: MMKV? by lazy {
        MMKV.mmkvWithID(mmkvId)
    }

    /**
     * The day being recorded; null until loadToday or loadOrCreateToday runs, and getTodayStep
     * reports 0 while it is null.
     */
    private var currentToday: ModuleToday? = null
    /**
     * Past day whose per-minute values are copied into gaps and used as weights; set together with
     * currentToday.
     */
    private var referenceToday: ModuleToday? = null
    /**
     * Server step count for today from initialize; read only when a fresh day is created and
     * cleared by initCounter afterwards.
     */
    private var cachedOffset: Long? = null

    /**
     * Starts a fresh record for now. The reference is loaded first, because fillHours and
     * distributeSteps both return early without it. With no server count, the reference's minutes
     * from midnight up to now are copied in. With a count, that count is spread over midnight..now
     * in proportion to the reference's minutes. For example, 3000 steps against a reference that
     * had 6000 by this time puts half of each reference minute's value into today.
     */
    private fun loadOrCreateToday(offsetCache: Long?) {
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        referenceToday = loadTodayRecord()
        val now = System.currentTimeMillis()
        currentToday = ModuleToday().apply { createTime = now }
        if (offsetCache == null) {
            fillHours(StepDateUtils.getStartOfDay(Date(now)), now)
        } else {
            val todayStart = StepDateUtils.getStartOfDay(Date(now))
            applyStepDelta(todayStart, now, offsetCache.toDouble())
        }
        // Persisted at once so that a later loadToday finds this day.
        saveCurrentToday()
    }

    /**
     * Picks the reference profile: first the day exactly one week before today's start, then the
     * day before, each only if createTodayFromHours accepts it. Otherwise it uses a blank
     * CommonModel day. A parse error also ends on the blank day.
     */
    private fun loadTodayRecord(): ModuleToday {
        val moduleStr = mmkvWithID?.decodeString(storageKey, null)
        if (!moduleStr.isNullOrEmpty()) {
            try {
                val module = JSON.parseObject(moduleStr, ModuleFull::class.java)
                val records = module.getStepRecord()
                val now = System.currentTimeMillis()

                // 尝试从一周前获取历史记录
                val oneWeekAgo = DateUtils3.getDayStart(DateUtils3.getDayStart(now) - 604800000)
                // 604800000 ms is seven days; getDayStart is applied again after subtracting so
                // the key matches the day-start keys written by saveToday.
                records.get(oneWeekAgo)?.let { hourList ->
                    createTodayFromHours(hourList)?.let { recovered ->
                        recovered.createTime = oneWeekAgo
                        // referenceMode marks which source was taken: 7 for the week-old day, 1
                        // for yesterday; the blank day leaves it unset here.
                        recovered.referenceMode = 7
                        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        if (DebugSwitch.isDebug()) {
                            StepLog.log(recovered.formatModule())
                        }
                        WidgetStatReporter.reportModuleUsed(recovered.formatModule())
                        return recovered
                    }
                }

                // 回退到一天前
                val oneDayAgo = DateUtils3.getDayStart(DateUtils3.getDayStart(now) - 86400000)
                records.get(oneDayAgo)?.let { hourList ->
                    createTodayFromHours(hourList)?.let { recovered ->
                        recovered.createTime = oneDayAgo
                        recovered.referenceMode = 1
                        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        if (DebugSwitch.isDebug()) {
                            StepLog.log(recovered.formatModule())
                        }
                        WidgetStatReporter.reportModuleUsed(recovered.formatModule())
                        return recovered
                    }
                }
            } catch (ignored: Exception) {
            }
        }
        // 默认返回空白日
        val fallback = ModuleToday().apply { stepRecord = CommonModel().commonRecord }
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        if (DebugSwitch.isDebug()) {
            StepLog.log(fallback.formatModule())
        }
        WidgetStatReporter.reportModuleUsed(fallback.formatModule())
        return fallback
    }

    /**
     * Returns null when any hour lacks hasFill, so only fully filled days serve as references or
     * add their own totals. An empty set passes the check and yields a day with an empty
     * stepRecord.
     */
    private fun createTodayFromHours(hours: ConcurrentSkipListSet<ModuleHour>): ModuleToday? {
        var incomplete = false
        for (hour in hours) {
            if (!hour.hasFill) {
                incomplete = true
                break
            }
        }
        if (incomplete) return null
        return ModuleToday().apply {
            // Whatever stepRecord a new ModuleToday starts with is dropped so that only the stored
            // hours remain.
            stepRecord.clear()
            for (hour in hours) {
                stepRecord.add(hour)
            }
        }
    }

    /**
     * Each reading is posted to threadHandler, so sensor-driven changes to currentToday are
     * applied one at a time in arrival order. Readings for which effective() is false change
     * nothing.
     */
    private fun startSensorCounter() {
        sensorStatistics.attach(threadHandler) { sensor ->
            threadHandler.post {
                if (sensor.effective()) {
                    val today = currentToday
                    today?.let {
                        val now = System.currentTimeMillis()
                        // The last update lies in the future, as when the device clock moved back,
                        // so the stored current day is cleared and rebuilt.
                        if (it.lastUpdateTime > now) {
                            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            saveWithoutToday()
                            loadToday()
                        } else {
                            // The sensor's previous reading predates our last update, so only the
                            // part of its interval after lastUpdateTime is new.
                            if (sensor.lastStepToday < it.lastUpdateTime) {
                                StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                // The whole sensor interval ends before our last update and is
                                // already counted.
                                if (sensor.stepToday < it.lastUpdateTime) {
                                    StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    return@let
                                }
                                // Whole days missed inside the interval are back-filled first;
                                // then the interval's steps are prorated for
                                // lastUpdateTime..stepToday.
                                handleSensorDelta(sensor.stepOffset, sensor.stepToday, sensor.lastStepToday, it.lastUpdateTime)
                                handleSensorUpdate(sensor.stepOffset, sensor.stepToday, sensor.lastStepToday, it.lastUpdateTime, it.lastUpdateTime)
                            } else {
                                // Here the previous reading is at or after our last update, so
                                // lastUpdateTime..lastStepToday had no sensor data.
                                StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                val lastDate = Date(sensor.lastStepToday)
                                val updateDate = Date(it.lastUpdateTime)
                                // When daysBetween reports a positive gap, the day changed in
                                // between, so today is cleared and rebuilt instead of filled
                                // across midnight.
                                if (DateUtils3.daysBetween(DateUtils3.getDayStart(sensor.lastStepToday), DateUtils3.getDayStart(it.lastUpdateTime)) > 0) {
                                    StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    saveWithoutToday()
                                    loadToday()
                                } else {
                                    StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    // Same minute means there is no gap to fill; otherwise the
                                    // reference's minutes cover the gap before the new interval is
                                    // applied.
                                    if (DateUtils3.formatDate(lastDate, DateStyle.YYYY_MM_DD_HH_MM)
                                            == DateUtils3.formatDate(updateDate, DateStyle.YYYY_MM_DD_HH_MM)) {
                                        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                    } else {
                                        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                                        fillHours(it.lastUpdateTime, sensor.lastStepToday)
                                    }
                                    // fromTime is lastStepToday here, so the full interval
                                    // lastStepToday..stepToday is applied.
                                    handleSensorUpdate(sensor.stepOffset, sensor.stepToday, sensor.lastStepToday, it.lastUpdateTime, sensor.lastStepToday)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the reference's per-minute values into today, by hour of day and minute, from the
     * start minute (inclusive) to the end minute (exclusive). For example, 09:58..11:02 copies
     * 9:58 and 9:59, all of hour 10, then 11:00 and 11:01. Minutes the reference lacks stay as
     * they are, and copied minutes overwrite today's values. If the end hour is before the start
     * hour, nothing is copied.
     */
    private fun fillHours(startTime: Long, endTime: Long) {
        val today = currentToday
        val reference = referenceToday
        if (today == null || reference == null) return

        val startDate = Date(startTime)
        val endDate = Date(endTime)
        val startHour = DateUtils3.getHour(startDate)
        val startMinute = DateUtils3.getMinute(startDate)
        val endHour = DateUtils3.getHour(endDate)
        val endMinute = DateUtils3.getMinute(endDate)

        if (startHour == endHour) {
            for (minute in startMinute until endMinute) {
                // Equal start and end minutes copy nothing.
                val step = reference.stepRecord[startHour]!!.stepMinute[minute]
                if (step != null) {
                    today.stepRecord[startHour]!!.apply {
                        hasFill = true
                        stepMinute[minute] = step
                    }
                }
            }
        } else if (startHour <= endHour) {
            for (hour in startHour..endHour) {
                val minStart = if (hour == startHour) startMinute else 0
                val minEnd = if (hour == endHour) endMinute else 60
                for (minute in minStart until minEnd) {
                    val step = reference.stepRecord[hour]!!.stepMinute[minute]
                    if (step != null) {
                        today.stepRecord[hour]!!.apply {
                            hasFill = true
                            stepMinute[minute] = step
                        }
                    }
                }
            }
        }
        // Stamped with the wall-clock time, not endTime; the sensor path compares later readings
        // against this stamp.
        today.lastUpdateTime = System.currentTimeMillis()
    }

    private fun applyStepDelta(startTime: Long, endTime: Long, delta: Double) {
        distributeSteps(startTime, endTime, delta, currentToday, referenceToday)
    }

    // Spreads the steps over the minutes in the range, weighted by the reference day's minutes
    private fun distributeSteps(startTime: Long, endTime: Long, steps: Double, today: ModuleToday?, reference: ModuleToday?) {
        if (today == null || reference == null) return

        val startDate = Date(startTime)
        val endDate = Date(endTime)
        val startHour = DateUtils3.getHour(startDate)
        val startMinute = DateUtils3.getMinute(startDate)
        val endHour = DateUtils3.getHour(endDate)
        val endMinute = DateUtils3.getMinute(endDate)

        // Within one hour the range includes endMinute, and each share is added to the minute's
        // existing value. If the reference total exceeds the steps, each minute gets step/total of
        // them: 30 steps over reference minutes 10, 20 and 30 (total 60) adds 5, 10 and 15.
        // Otherwise each reference minute gets steps divided by the range's minute count: 90 over
        // three minutes adds 30 each.
        if (startHour == endHour) {
            var referenceTotal = BigDecimal(0)
            for (minute in startMinute..endMinute) {
                val step = reference.stepRecord[startHour].stepMinute[minute]
                if (step != null) {
                    referenceTotal = referenceTotal.add(BigDecimal(step))
                }
            }
            for (minute in startMinute..endMinute) {
                val step = reference.stepRecord[startHour].stepMinute[minute]
                if (step != null) {
                    val moduleHour = today.stepRecord[startHour]
                    moduleHour.hasFill = true
                    val current = moduleHour.stepMinute[minute] ?: 0.0
                    if (referenceTotal.toDouble() > steps) {
                        moduleHour.stepMinute[minute] = current + DecimalMath.divideDecimal(BigDecimal(step),
                                referenceTotal, 100).multiply(BigDecimal(steps)).toDouble()
                    } else {
                        moduleHour.stepMinute[minute] = current + DecimalMath.divideDecimal(BigDecimal(steps),
                                BigDecimal(endMinute - startMinute + 1), 100).toDouble()
                    }
                    val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + minute +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + moduleHour.stepMinute[minute].toString()
                }
            }
        } else {
            // Across hours the end minute is excluded and shares are always proportional to the
            // reference total. Each share replaces the minute's value instead of adding to it. A
            // range whose end hour is before its start hour leaves the minutes untouched.
            var referenceTotal = BigDecimal(0)
            if (startHour <= endHour) {
                for (hourIndex in startHour..endHour) {
                    val minStart = if (hourIndex == startHour) startMinute else 0
                    val minEnd = if (hourIndex == endHour) endMinute else 60
                    for (minute in minStart until minEnd) {
                        val step = reference.stepRecord[hourIndex].stepMinute[minute]
                        if (step != null) {
                            referenceTotal = referenceTotal.add(BigDecimal(step))
                        }
                    }
                }
            }
            if (startHour <= endHour) {
                for (hourIndex in startHour..endHour) {
                    val minStart = if (hourIndex == startHour) startMinute else 0
                    val minEnd = if (hourIndex == endHour) endMinute else 60
                    for (minute in minStart until minEnd) {
                        val step = reference.stepRecord[hourIndex].stepMinute[minute]
                        if (step != null) {
                            val moduleHour = today.stepRecord[hourIndex]
                            moduleHour.hasFill = true
                            moduleHour.stepMinute[minute] = DecimalMath.divideDecimal(BigDecimal(step),
                                    referenceTotal, 100).multiply(BigDecimal(steps)).toDouble()
                        }
                    }
                }
            }
        }
        // Stamped even when no minute changed.
        today.lastUpdateTime = System.currentTimeMillis()
    }

    private fun saveCurrentToday() {
        saveToday(currentToday)
    }

    /**
     * Merges one day into the stored blob. It loads the existing ModuleFull, or a new one if the
     * blob is missing or unparsable, replaces that day's entry and prunes old days. It also stores
     * this day and referenceToday as the current pair. A null day writes nothing.
     */
    private fun saveToday(today: ModuleToday?) {
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        if (today == null) return

        val moduleStr = mmkvWithID?.decodeString(storageKey, null)
        var module: ModuleFull? = null
        if (moduleStr != null && moduleStr.isNotEmpty()) {
            try {
                module = JSON.parseObject(moduleStr, ModuleFull::class.java)
            } catch (ignored: Exception) {
            }
        }
        if (module == null) {
            module = ModuleFull()
        }

        val records = module.getStepRecord()
        // Sorted set; ordering and duplicate removal follow ModuleHour's comparison.
        val hours = ConcurrentSkipListSet<ModuleHour>()
        for (hour in today.stepRecord) {
            // Hours never stamped take the day's createTime.
            if (hour.createTime == 0L) {
                hour.createTime = today.createTime
            }
            hours.add(hour)
        }
        // Keyed by day start, so saving the same day again replaces its earlier hours.
        records[DateUtils3.getDayStart(today.createTime)] = hours

        // 清理过期记录
        val iterator = records.keys.iterator()
        // Keys whose daysBetween value against today's start exceeds 7 are collected first and
        // removed after the loop, so the key set is not changed while it is being iterated.
        val toRemove = mutableListOf<Long>()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val diff = DateUtils3.daysBetween(DateUtils3.getDayStart(System.currentTimeMillis()),DateUtils3.getDayStart(key))

            if (diff > 7) {
                toRemove.add(key)
            }
        }
        for (key in toRemove) {
            records.remove(key)
        }

        module.setStepRecord(records)
        // Whatever day is passed becomes the stored current day; after fillPreviousDays saves a
        // past day, that stays stored until saveCurrentToday runs again.
        module.setModuleToday(today)
        module.setReferenceModuleToday(referenceToday)

        // DisableCircularReferenceDetect makes fastjson write repeated objects in full rather than
        // as $ref references.
        val json = JSON.toJSONString(module, SerializerFeature.DisableCircularReferenceDetect)
        DebugSwitch.isDebug()
        mmkvWithID?.encode(storageKey, json)
    }

    /**
     * Restores today's record only if both days are stored and the stored current day was created
     * on today's calendar date. The minutes between its last update and now are then copied from
     * the reference. Any other case, including a parse error, creates a new day using
     * cachedOffset.
     */
    private fun loadToday() {
        val moduleStr = mmkvWithID?.decodeString(storageKey, null)
        if (moduleStr != null && moduleStr.isNotEmpty()) {
            try {
                val module = JSON.parseObject(moduleStr,
                        ModuleFull::class.java)
                val now = System.currentTimeMillis()
                if (module != null
                        && module.getModuleToday() != null
                        && module.getReferenceModuleToday() != null
                        && TimeUtils.isSameDay(module.getModuleToday()!!.createTime, now)) {
                    referenceToday = module.getReferenceModuleToday()
                    currentToday = module.getModuleToday()
                    currentToday?.let {
                        fillHours(it.lastUpdateTime, System.currentTimeMillis())
                    }
                    return
                }
            } catch (ignored: Exception) {
            }
        }
        loadOrCreateToday(cachedOffset)
    }

    /**
     * Clears only the stored current day, keeping the day records and the reference, so the next
     * loadToday fails its check and builds a new day. Nothing is written when the blob is missing
     * or unparsable.
     */
    private fun saveWithoutToday() {
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val moduleStr = mmkvWithID?.decodeString(storageKey, null)
        if (moduleStr != null && moduleStr.isNotEmpty()) {
            try {
                val module = JSON.parseObject(moduleStr,
                        ModuleFull::class.java)
                module.setModuleToday(null)
                mmkvWithID?.encode(storageKey, JSON.toJSONString(module))
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * loadToday has to run before cachedOffset is cleared, because loadOrCreateToday reads it when
     * a new day is created.
     */
    private fun initCounter() {
        loadToday()
        // the server's step count is for the day of this start alone, not for a later new day
        cachedOffset = null
        startSensorCounter()
    }

    /**
     * Acts only when daysBetween puts the last update and the previous reading on different days.
     * The rate passed on is offset divided by the interval length, in steps per millisecond.
     */
    private fun handleSensorDelta(offset: Double, stepTime: Long, lastStepTime: Long, lastUpdateTime: Long) {
        if (DateUtils3.daysBetween(DateUtils3.getDayStart(lastUpdateTime), DateUtils3.getDayStart(lastStepTime)) > 0) {
            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            fillPreviousDays(DecimalMath.divideDecimal(BigDecimal(offset), BigDecimal(stepTime - lastStepTime), 100).toDouble(),
                    lastStepTime, lastUpdateTime)
        }
    }

    /**
     * Prorates a sensor interval: steps per ms = offset / (stepTime - lastStepTime), multiplied by
     * the length being applied. For example, 120 steps over 60,000 ms is 0.002 per ms; with
     * fromTime 30,000 ms before stepTime, 60 steps go to fromTime..stepTime.
     */
    private fun handleSensorUpdate(offset: Double, stepTime: Long, lastStepTime: Long, lastUpdateTime: Long, fromTime: Long) {
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        val now = System.currentTimeMillis()
        val diff = DateUtils3.daysBetween(
                DateUtils3.getDayStart(stepTime),
                DateUtils3.getDayStart(lastUpdateTime))

        if (diff == 0) {
            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            applyStepDelta(fromTime, stepTime, DecimalMath.divideDecimal(
                    BigDecimal(offset),
                    BigDecimal(stepTime - lastStepTime),
                    100).multiply(BigDecimal(stepTime - fromTime)).toDouble())
            saveCurrentToday()
        } else {
            // The interval reaches a later day, so the share up to the end of lastUpdateTime's day
            // closes that day and is saved first.
            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            val beforeMidnight = StepDateUtils.getEndOfDay(Date(lastUpdateTime))
            val stepSpan = stepTime - lastStepTime
            applyStepDelta(fromTime, beforeMidnight, DecimalMath.divideDecimal(
                    BigDecimal(offset),
                    BigDecimal(stepSpan),
                    100).multiply(BigDecimal(beforeMidnight - fromTime)).toDouble())
            saveCurrentToday()
            // When daysBetween gives 1, a new day starts with a fresh reference and receives the
            // share from midnight to stepTime. Larger gaps rebuild through saveWithoutToday and
            // loadToday instead.
            if (diff == 1) {
                StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                referenceToday = loadTodayRecord()
                currentToday = ModuleToday().apply { createTime = now }
                val todayStart = StepDateUtils.getStartOfDay(Date(now))
                applyStepDelta(todayStart, stepTime, DecimalMath.divideDecimal(
                        BigDecimal(offset),
                        BigDecimal(stepSpan),
                        100).multiply(BigDecimal(stepTime - todayStart)).toDouble())
                saveCurrentToday()
            } else {
                StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                saveWithoutToday()
                loadToday()
            }
        }
    }

    /**
     * Walks backwards one day per recursion, starting with the day before endTime's day, while
     * that day starts after startTime. Each such day gets rate × (its end − its start) steps,
     * spread over a fresh record and saved under its own key. For example, 0.0001 per ms gives
     * about 8,640 steps for a full day. The reference comes from loadTodayRecord, so it is chosen
     * relative to the present date.
     */
    private fun fillPreviousDays(stepRate: Double, startTime: Long, endTime: Long) {
        val dayStart = StepDateUtils.getStartOfDay(Date(endTime))
        val previousDay = DateUtils3.addDays(Date(dayStart),-1)
        val previousDayStart = previousDay.time
        if (previousDayStart > startTime) {
            val midnight = StepDateUtils.getEndOfDay(previousDay)
            val reference = loadTodayRecord()
            val today = ModuleToday().apply { createTime = previousDayStart }
            val previousDayEnd = StepDateUtils.getEndOfDay(previousDay)
            if (DebugSwitch.isDebug()) {
                val range = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils3.formatDate(Date(previousDayStart), DateStyle.YYYY_MM_DD_HH_MM) +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils3.formatDate(Date(previousDayEnd), DateStyle.YYYY_MM_DD_HH_MM)
            }
            distributeSteps(previousDayStart, previousDayEnd, BigDecimal(stepRate).multiply(
                    BigDecimal(midnight - previousDayStart)).toDouble(), today, reference)
            saveToday(today)
            fillPreviousDays(stepRate, startTime, previousDayStart)
        }
    }

    /**
     * Synchronized on the instance; returns 0 before any day is loaded.
     */
    @Synchronized
    fun getTodayStep(): Int {
        val today = currentToday
        if (today != null) {
            return today.getCurrentStep()
        }
        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        return 0
    }

    /**
     * Counts steps from offset's day through today. The same day returns today's count, and a
     * future day returns 0. Past days come from the stored records and are added to the saved
     * running total, which is written back before today's live count is added. A missing blob or a
     * parse error gives 0.
     */
    @Synchronized
    fun getTotalStepSince(offset: Long): Int {
        val offsetDay = StepDateUtils.getStartOfDay(Date(offset))

        val currentDay = StepDateUtils.getStartOfDay(Date(
                System.currentTimeMillis()))
        if (offsetDay == currentDay) {
            return getTodayStep()
        }
        if (currentDay <= offsetDay) {
            return 0
        }

        val moduleStr = mmkvWithID?.decodeString(storageKey, null)
        if (moduleStr != null && moduleStr.isNotEmpty()) {
            try {
                val module = JSON.parseObject(moduleStr,
                        ModuleFull::class.java)
                // Resumes the day after the last day already in totalStep, and uses offsetDay only
                // before any total exists. For example, with an offset three days back and no
                // total, the loop adds those three days and stores the last one as
                // totalStepEndTime. A later call today then starts at today and adds nothing more.
                val startTime = if (module.totalStepEndTime > 0) {
                    module.totalStepEndTime + 24 * 60 * 60 * 1000
                } else {
                    offsetDay
                }
                var totalSteps = module.totalStep
                val records = module.stepRecord
                var lastTime: Long = 0

                // Steps 24 h at a time from startTime and stops before currentDay. A day with no
                // record, or with an hour not filled, adds a blank CommonModel day's total
                // instead.
                for (day in startTime until currentDay step 24L * 60 * 60 * 1000) {
                    if (day == currentDay) {
                        if (DebugSwitch.isDebug()) {
                            StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }
                        break
                    }
                    if (DebugSwitch.isDebug()) {
                        StepLog.log(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    }
                    val hourList = records[day]
                    if (hourList != null) {
                        if (DebugSwitch.isDebug()) {
                            StepLog.log(DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }
                        val dayModule = createTodayFromHours(hourList)
                        if (dayModule != null) {
                            if (DebugSwitch.isDebug()) {
                                StepLog.log(DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                        + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            }
                            totalSteps += dayModule.getTotalStep()
                        } else {
                            val emptyDay = ModuleToday().apply { stepRecord = CommonModel().commonRecord }
                            if (DebugSwitch.isDebug()) {
                                StepLog.log(DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                        + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            }
                            totalSteps += emptyDay.getTotalStep()
                        }
                    } else {
                        if (DebugSwitch.isDebug()) {
                            StepLog.log(DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                            StepLog.log(DateUtils3.formatDate(Date(day), DateStyle.YYYY_MM_DD)
                                    + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                        }
                        val emptyDay = ModuleToday().apply { stepRecord = CommonModel().commonRecord }
                        totalSteps += emptyDay.getTotalStep()
                    }
                    lastTime = day
                }

                module.totalStep =totalSteps
                if (lastTime > 0) {
                    module.totalStepEndTime = lastTime
                }
                mmkvWithID?.encode(storageKey, JSON.toJSONString(module))
                return totalSteps + getTodayStep()
            } catch (ignored: Exception) {
            }
        }
        return 0
    }

    /**
     * Asks the server for today's count, and a same-day, positive count becomes cachedOffset.
     * Success with data, missing or undecryptable data, the error callback and a thrown exception
     * all end by calling initCounter and then callback.
     */
    fun initialize(callback: () -> Unit) {
        try {
            StepUploader.getInstance().queryStepInfo({ response ->
                val data = response.optJSONObject(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                if (data != null) {
                    val step = data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    val iv = data.optString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                    val accountInfo = ComponentManager.getInstance().getAccountService().userInfo
                    var decryptedStep: String? = null
                    try {
                        // Decrypted with the account's secretKey and the response's iv; a failure
                        // leaves decryptedStep null, and the start proceeds without an offset.
                        decryptedStep = EncryptUtils.decrypt(step, accountInfo?.secretKey, iv)
                    } catch (e: Exception) {
                    }
                    val stepMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + decryptedStep
                    if (decryptedStep != null) {
                        var stepData: StepData? = null
                        try {
                            stepData = JSON.parseObject(decryptedStep, StepData::class.java)
                        } catch (e: Exception) {
                        }
                        if (stepData != null) {
                            val now = System.currentTimeMillis()
                            if (TimeUtils.isSameDay(now, stepData.uploadStepTime) && stepData.currentStep > 0) {
                                cachedOffset = stepData.currentStep
                            }
                            initCounter()
                            callback.invoke()
                            // Returning here keeps the code below from calling initCounter and
                            // callback a second time.
                            return@queryStepInfo
                        }
                    }
                }
                initCounter()
                callback.invoke()
            }, { _ ->
                initCounter()
                callback.invoke()
            })
        } catch (e: Exception) {
            initCounter()
            callback.invoke()
        }
    }

    // Encoding/decoding helpers
    fun encode(input: String): String {
        // Encrypts the UTF-8 bytes with CipherUtils and returns them as Base64 without line
        // breaks; decode undoes the two steps in reverse order with the same parameter.
        val bytes = CipherUtils.encrypt(input.toByteArray(StandardCharsets.UTF_8), 9)
        val encoded = Base64.encode(bytes, Base64.NO_WRAP)
        return String(encoded, StandardCharsets.UTF_8)
    }

    fun decode(input: String): String {
        val decoded = Base64.decode(input, Base64.NO_WRAP)
        return String(CipherUtils.decrypt(decoded, 9), StandardCharsets.UTF_8)
    }
}
