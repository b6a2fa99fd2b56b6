/*
 * Acts as a step counter with no backing source: both queries report 0 at once on the calling
 * thread, start returns false without scheduling anything, and stop and init do nothing.
 */
package com.syvetor.step.step.noop

import com.syvetor.step.step.StepCounter

class NoopStepCounter : StepCounter {

    companion object {

        fun isSupported(): Boolean {
            return false
        }
    }

    override fun startStepCounter(callback: (Int) -> Unit): Boolean {
        return isSupported()
    }

    override fun getTodayStep(callback: (Int) -> Unit) {
        callback.invoke(0)
    }

    override fun getStartToEndStep(startTime: Long, callback: (Int) -> Unit) {
        callback.invoke(0)
    }

    override fun stopStepCounter(callback: (Int) -> Unit) {

    }

    override fun init() {

    }

}
