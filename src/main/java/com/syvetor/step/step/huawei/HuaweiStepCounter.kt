/*
 * Delegates every StepCounter call to innerStepCounter, an InnerStepCounter by default.
 * startStepCounter still starts that counter but returns isSupported(), which is false, so callers
 * see no support while step callbacks continue.
 */
package com.syvetor.step.step.huawei

import com.syvetor.step.step.StepCounter
import com.syvetor.step.step.inner.InnerStepCounter

/**
 * 描述：华为手机自带的计步服务。该厂商的计步服务在这里不可得，isSupported 答不支持，计步交给手机计步传感器
 */
class HuaweiStepCounter(private val innerStepCounter: StepCounter = InnerStepCounter()) : StepCounter by innerStepCounter {

    companion object {

        fun isSupported(): Boolean {
            return false
        }
    }

    override fun startStepCounter(callback: (Int) -> Unit): Boolean {
        innerStepCounter.startStepCounter(callback)
        return isSupported()
    }
}
