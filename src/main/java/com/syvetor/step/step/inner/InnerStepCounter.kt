/*
 * Sensor-backed StepCounter in which each query reads InnerAutoLeanStepCounter.instance directly.
 * startStepCounter adds a five-second timer per callback that pushes today's count; the timer is
 * kept in disposables until stopStepCounter is given the same callback.
 */
package com.syvetor.step.step.inner

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.step.step.StepCounter
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 描述：用手机计步传感器计步：步数由 InnerAutoLeanStepCounter 按分钟记录，开始计步后定时回调今日步数
 */
class InnerStepCounter : StepCounter {

    /**
     * Keyed by the callback object itself, so stopping needs the same function instance that
     * started the timer.
     */
    private val disposables = HashMap<(Int) -> Unit, Disposable>()

    override fun init() {
        InnerAutoLeanStepCounter.instance.initialize {}
    }

    override fun startStepCounter(callback: (Int) -> Unit): Boolean {
        // Emits first at once and then every 5 seconds on an IO thread, so the callback is invoked
        // off the main thread.
        Observable.interval(0, 5, TimeUnit.SECONDS, Schedulers.io())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposables[callback] = d
                }

                override fun onNext(t: Long) {
                    getTodayStep(callback)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
        // The timer starts regardless. The return value says only whether a step counter sensor
        // exists, and is also false when the sensor service is unavailable.
        val sensorManager = AppContext.getContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        return sensorManager?.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null
    }

    override fun getTodayStep(callback: (Int) -> Unit) {
        callback.invoke(InnerAutoLeanStepCounter.instance.getTodayStep())
    }

    override fun getStartToEndStep(startTime: Long, callback: (Int) -> Unit) {
        callback.invoke(InnerAutoLeanStepCounter.instance.getTotalStepSince(startTime))
    }

    override fun stopStepCounter(callback: (Int) -> Unit) {
        disposables.remove(callback)?.dispose()
    }
}
