/*
 * Tracks the step-counter sensor reading and keeps a persisted SensorCounter record of it,
 * reporting each update to a callback. attach stores the handler and callback, reloads the record
 * from MMKV as JSON, then registers the listener either directly or after the body-sensors
 * permission flow. Sensor events are moved onto the handler, where they store the latest reading
 * and restart a polling Runnable. Each poll recomputes the record, saves it, invokes the callback
 * and reposts itself. Record updates only run from tasks posted to the handler, so nothing happens
 * until attach has set it.
 */
package com.syvetor.step.step.inner

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import applog.debug.trace.LogAdDetail
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.AppContext
import com.syvetor.step.permission.BodySensorsCheckPermissionActivity
import com.syvetor.step.step.StepGuard
import com.syvetor.vipgift.StringDecryptor
import com.tencent.mmkv.MMKV

class SensorCounterStatistics : SensorEventListener {
    /**
     * Latest raw step-counter reading, written only by handleSensorEvent and read by
     * updateCounter; it stays 0.0 until the first event arrives.
     */
    private var sensorValue = 0.0
    private var handler: Handler? = null
    /**
     * Current record, loaded from MMKV in attach or created fresh on the first update, and
     * returned by getCounter.
     */
    private var counter: SensorCounter? = null

    companion object {

        private val mmkvId =StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )

        fun getMmkvId(): String {
            return mmkvId
        }


        private val counterKey =StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        private fun start(statistics: SensorCounterStatistics) {
            registerStepListener(statistics)
        }

        private fun registerStepListener(statistics: SensorCounterStatistics) {
            // Registers this listener for the default step-counter sensor at game rate, then posts
            // one update so the record is refreshed before any sensor event arrives.
            statistics.sensorManager
                .registerListener(
                    statistics,
                    statistics.sensorManager
                        .getDefaultSensor(
                            Sensor.TYPE_STEP_COUNTER
                        )
                    ,
                    SensorManager.SENSOR_DELAY_GAME
                )
            statistics.handler?.post { runUpdate(statistics) }


        }

        private fun runUpdate(statistics: SensorCounterStatistics) {
            statistics.updateCounter()
        }

        private fun handleSensorEvent(statistics: SensorCounterStatistics, sensorEvent: SensorEvent) {
            statistics.sensorValue = sensorEvent.values[0].toDouble()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

            (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + statistics.sensorValue)

            // Cancels any pending delayed poll and posts one right away, so the new reading is
            // processed at once and the polling delay restarts from this event.
            statistics.restartPolling()
        }

        /**
         * The poll reposts itself through scheduleNextPoll, so once started the loop keeps running
         * on the handler until removeCallbacks clears it.
         */
        private fun pollSteps(statistics: SensorCounterStatistics) {
            statistics.updateCounter()
            statistics.scheduleNextPoll()
        }
    }

    private val mmkvWithID by lazy(fun (): MMKV? = MMKV.mmkvWithID(getMmkvId()))

    /**
     * Only the very first call compares; every later call returns false, so a reading below the
     * stored counterStep can trigger a reset only on the first update.
     */
    private fun isFirstLessThan(first: Double, second: Double): Boolean {
        if(firstComparisonCheck){
            firstComparisonCheck = false
            return first < second
        }
        return false
    }

    private var firstComparisonCheck = true

    /**
     * True only on the first call, and only if the stored elapsedRealtime is ahead of the current
     * elapsed clock, e.g. stored 900000 against a current 40000.
     */
    private fun checkFirstElapsed(elapsed: Long): Boolean {
        if(firstElapsedCheck){
            firstElapsedCheck = false
            return elapsed > SystemClock.elapsedRealtime()
        }
        return false
    }

    private var firstElapsedCheck = true

    private fun updateCounter() {
        if (counter == null) {
            counter = SensorCounter()
        }

        counter?.let { counterInstance ->
            val comparisonResult = isFirstLessThan(sensorValue, counterInstance.counterStep)
            val elapsedCheckResult = checkFirstElapsed(counterInstance.elapsedRealtime)
            val currentTimeMillis = System.currentTimeMillis()

            // Reset happens when the first update sees a reading below counterStep (e.g. 120 vs
            // 5400), the first update sees a stored elapsed time ahead of now, or the wall clock
            // is earlier than lastStepToday. It stamps stepToday with now and sets
            // lastCounterStep, lastStepToday and stepOffset to -1, leaving counterStep as it was.
            if (comparisonResult || elapsedCheckResult || currentTimeMillis < counterInstance.lastStepToday) {
                // 更新当前状态
                counterInstance.stepToday = currentTimeMillis
                counterInstance.lastCounterStep = -1.0
                counterInstance.lastStepToday = -1L
                counterInstance.stepOffset = -1.0
                counterInstance.elapsedRealtime = SystemClock.elapsedRealtime()

                // 记录统计信息
                LogAdDetail.logWatchItemTime(
                    counterInstance.toString()
                )

                // 缓存到本地
                mmkvWithID?.let { mmkvInstance ->
                    mmkvInstance.encode(
                        counterKey,
                        JSON.toJSONString(counterInstance)
                    )
                }
                // 调用回调
                callback?.invoke(counterInstance)
            } else {
                // 更新 lastStepToday、lastCounterStep 和 stepToday
                counterInstance.lastStepToday = counterInstance.stepToday
                // lastCounterStep takes the previous counterStep before counterStep is
                // overwritten, so the offset below is the difference between two successive
                // readings.
                counterInstance.lastCounterStep = counterInstance.counterStep
                counterInstance.stepToday = currentTimeMillis
                // 更新 stepOffset、counterStep 和 elapsedRealtime
                counterInstance.stepOffset = if (counterInstance.lastCounterStep == -1.0) 0.0 else sensorValue - counterInstance.lastCounterStep;
                counterInstance.counterStep = sensorValue
                counterInstance.elapsedRealtime = SystemClock.elapsedRealtime()

                // 记录统计信息
                LogAdDetail.logWatchItemTime((StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) + currentTimeMillis + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + counterInstance.lastStepToday)
                LogAdDetail.logWatchItemTime(
                    counterInstance.toString()
                )

                // 缓存到本地
                mmkvWithID?.let { mmkvInstance ->
                    mmkvInstance.encode(
                        counterKey,
                        JSON.toJSONString(counterInstance)
                    )
                }

                // 调用回调
                callback?.invoke(counterInstance)
            }
        }
    }

    private val sensorManager by
    lazy(
        fun (): SensorManager {
            return AppContext.get()
                .getSystemService(
                    StringDecryptor.decrypt(
                        byteArrayOf(),
                        byteArrayOf()
                    )
                ) as SensorManager
        },
    )

    /**
     * One shared Runnable instance, so removeCallbacks in restartPolling can find and cancel the
     * pending poll.
     */
    private val pollTask =
        Runnable {  pollSteps(this) }

    private var callback: ((SensorCounter) -> Unit)? = null

    fun attach(handler: Handler, callback: (SensorCounter) -> Unit) {
        this.handler = handler
        this.callback = callback
        // 首先检查本地缓存中是否有
        mmkvWithID?.let { mmkvInstance ->
            with(
                mmkvInstance.decodeString(
                    counterKey,
                    null
                )
            ) {
                // An absent or empty stored string leaves counter unchanged, and a string that
                // fails to parse is ignored the same way.
                if (this == null || TextUtils.isEmpty(this)) {
                } else {
                    try {
                        counter = JSON.parseObject(this, SensorCounter::class.java)
                    } catch (e: Exception) {
                        // 忽略
                    }
                }
                return@let this
            }
        }
        // When shouldShowAd is true the listener is registered without any permission request.
        if(AdSettings.getInstance().shouldShowAd()) {
            registerStepListener(this)
            return
        }
        // In the restricted case the permission screen is requested first; both onGranted and
        // onDenied call start, which registers the listener just as the plain path does.
        if(StepGuard.isRestricted()){
            BodySensorsCheckPermissionActivity.requestBodySensorsPermission(object :
                BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback {
                override fun onGranted() {
                    start(this@SensorCounterStatistics)
                }

                override fun onDenied() {
                    start(this@SensorCounterStatistics)
                }

            })
            return
        }

         // 普通注册
        registerStepListener(this)

    }

    private fun scheduleNextPoll(){
        // Delay is 90000 ms when shouldShowAd is true or StepGuard is not restricted, and 1000 ms
        // only when restricted with no ad shown.
        handler?.postDelayed(pollTask, if(AdSettings.getInstance().shouldShowAd() || StepGuard.isRestricted().not()) 90000L  else 1000L);
    }

    private fun restartPolling(){
        handler?.removeCallbacks(pollTask)
        handler?.post(pollTask)
    }

    fun getCounter(): SensorCounter? {
        return if (counter == null) {
            null
        } else {
            counter
        }
    }


    /**
     * Drops null events and sensors other than the step counter; valid events are posted to the
     * handler so state changes run in its queue alongside the polls.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return
        val sensor = event.sensor ?: return
        if (sensor.type != Sensor.TYPE_STEP_COUNTER) {
            return
        }
        handler?.post { handleSensorEvent(this, event) }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
