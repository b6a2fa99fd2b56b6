/*
 * Provides a shared step-counting service that picks one StepCounter implementation when the
 * singleton is built, and the step-reading methods initialize it before use. Counts from the
 * counter are wrapped so listeners always receive them on the main thread, with an extra debug
 * offset added in debug builds. getStepServiceData reads a JSON-encoded StepServiceData record
 * from MMKV, refreshes today's count, the cumulative total and the day span, saves it back and
 * delivers it on the main thread. Listeners passed to startStepCounter are remembered with their
 * wrapped callback so removeStepListener can stop that exact callback.
 */
package com.syvetor.step.step

import android.hardware.SensorManager
import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.basis.utils.date.DateUtils3
import com.syvetor.basis.utils.threads.BackgroundExecutor
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.step.consts.debug.InformationEdit
import com.syvetor.step.step.huawei.HuaweiStepCounter
import com.syvetor.step.step.vivo.VivoStepCounter
import com.syvetor.step.step.inner.InnerStepCounter
import com.syvetor.step.step.noop.NoopStepCounter
import com.syvetor.step.step.miui.MIUIStepCounter
import com.syvetor.vipgift.StringDecryptor
import com.tencent.mmkv.MMKV
import java.util.Date

/**
 * @Description: 步数计数
 */
class StepCounterService {
    companion object {

        /**
         * Kotlin's default lazy is synchronized, so the constructor, and with it the counter
         * selection, runs once; if it throws, the next getInstance call retries.
         */
        private val lazyInstance: StepCounterService by lazy {
            StepCounterService()
        }

        private val mmkvId = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        fun getInstance(): StepCounterService {
            return lazyInstance
        }

        private val dataKey: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * May yield null; getStepServiceData then delivers an empty StepServiceData without reading or
     * saving anything.
     */
    private val mmkv: MMKV? by lazy {
        MMKV.mmkvWithID(mmkvId)
    }

    /**
     * Construction fails with NullPointerException when the system service lookup returns null, so
     * getInstance throws in that case.
     */
    private val sensorManager: SensorManager =
        AppContext.getAppContext().getSystemService(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) as SensorManager?
            ?: throw NullPointerException(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))

    private val stepCounter: StepCounter

    /**
     * Set only after stepCounter.init returns, so an exception from init leaves it false and the
     * next initialize call runs init again.
     */
    private var initialized = false

    /**
     * stopStepCounter needs the same lambda instance that was started, so the wrapper is kept per
     * listener; registering one listener twice overwrites the first wrapper, which
     * removeStepListener can then no longer reach.
     */
    private val callbackMap = HashMap<OnStepChangedListener, ((steps: Int) -> Unit)>()

    init {
        // The first matching branch wins: a debug override, then MIUI, Noop, Huawei and Vivo
        // checks, with InnerStepCounter as the fallback.
        stepCounter = if (DebugSwitch.isDebug() && InformationEdit.readBooleanFlag()) {
            InnerStepCounter()
        } else if (MIUIStepCounter.isMiuiSupported()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            MIUIStepCounter()
        } else if (NoopStepCounter.isSupported()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            NoopStepCounter()
        } else if (HuaweiStepCounter.isSupported()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            HuaweiStepCounter()
        } else if (VivoStepCounter.isSupported()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            VivoStepCounter()
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            InnerStepCounter()
        }
    }

    fun removeStepListener(stepChangedListener: OnStepChangedListener) {
        // An unregistered listener returns here without calling the counter.
        val value = callbackMap.remove(stepChangedListener) ?: return
        stepCounter.stopStepCounter(value)
    }

    fun initialize() {
        if (!initialized) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            stepCounter.init()
            initialized = true
        }
    }

    /**
     * 当前的步数
     */
    fun getCurrentStep(listener: OnStepChangedListener) {
        // Initializes the object held by getInstance, which is this one when the service is
        // reached through getInstance.
        getInstance().initialize()
        stepCounter.getTodayStep { steps ->
            ThreadUtils2.postToMain {
                if (DebugSwitch.isDebug()) {
                    // Example: the counter reports 1200 and the debug offset is 300, so the
                    // listener receives 1500.
                    listener.onStepChanged(steps + InformationEdit.readStepCount())
                } else {
                    listener.onStepChanged(steps)
                }
            }
        }
    }

    fun startStepCounter(listener: OnStepChangedListener): Boolean {
        getInstance().initialize()
        val callback: ((steps: Int) -> Unit) = {
            ThreadUtils2.postToMain {
                if (DebugSwitch.isDebug()) {
                    listener.onStepChanged(it + InformationEdit.readStepCount())
                } else {
                    listener.onStepChanged(it)
                }
            }
        }
        // The callback is stored even when the counter reports no support, so removeStepListener
        // can still stop it.
        val supported = stepCounter.startStepCounter(callback)
        callbackMap[listener] = callback
        return supported
    }

    /**
     * 读取并更新保存的步数统计数据，在主线程回调
     */
    fun getStepServiceData(dataCallback: StepDataCallback) {
        getInstance().initialize()
        // Only the getTodayStep request starts here; the listener below is reached through
        // postToMain, so the MMKV read, parse and write happen on the main thread.
        BackgroundExecutor.getInstance().execute {
            getCurrentStep(object : OnStepChangedListener {
                override fun onStepChanged(steps: Int) {
                    val mmkv = this@StepCounterService.mmkv
                    if (mmkv == null) {
                        ThreadUtils2.postToMain {
                            dataCallback.onStepDataReceived(
                                StepServiceData()
                            )
                        }
                        return
                    }
                    val result = mmkv.decodeString(dataKey, null)
                    // A missing key or a parse that returns null both fall back to a fresh
                    // StepServiceData.
                    val stepServiceData =
                        if (null == result) StepServiceData() else JSON.parseObject(
                            result,
                            StepServiceData::class.java
                        ) ?: StepServiceData()
                    stepServiceData.todayStep = steps
                    // The start time is stamped only on the first save and kept on later reads.
                    if (stepServiceData.userStartTime <= 0) {
                        stepServiceData.userStartTime = System.currentTimeMillis()
                    }
                    stepServiceData.userEndTime = System.currentTimeMillis()
                    // totalStep reaches the saved JSON and the delivered record only if the
                    // counter calls this back before the encode below.
                    stepCounter.getStartToEndStep(stepServiceData.userStartTime) {
                        stepServiceData.totalStep = it
                    }
                    // The +1 counts the start day itself, so a record started and read on the same
                    // formatted date gets 1 when daysBetween returns 0 for equal dates.
                    stepServiceData.userIntervalDay = DateUtils3.daysBetween(
                        DateUtils3.formatDate(Date(stepServiceData.userEndTime)),
                        DateUtils3.formatDate(Date(stepServiceData.userStartTime))
                    ) + 1
                    this@StepCounterService.mmkv?.encode(dataKey, JSON.toJSONString(stepServiceData))
                    ThreadUtils2.postToMain {
                        dataCallback.onStepDataReceived(
                            stepServiceData
                        )
                    }
                }
            })
        }
    }

    /**
     * Receives the refreshed record on the main thread, or an empty one when MMKV is unavailable.
     */
    interface StepDataCallback {
        fun onStepDataReceived(data: StepServiceData)
    }

    interface OnStepChangedListener {
        /**
         * 数据收到回调
         */
        fun onStepChanged(steps: Int)
    }
}
