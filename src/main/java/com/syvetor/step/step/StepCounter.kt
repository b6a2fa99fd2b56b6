/*
 * Contract for step sources: every query answers through a callback rather than a return value,
 * and only startStepCounter also reports support.
 */
package com.syvetor.step.step

/**
 * 描述：计步实现的统一接口（手机计步传感器或厂商计步服务），步数都经回调给出
 */
interface StepCounter {

    fun init()

    /**
     * 开始持续回调今日步数，返回本机是否支持这种计步
     */
    fun startStepCounter(callback: (Int) -> Unit): Boolean

    fun getTodayStep(callback: (Int) -> Unit)

    /**
     * 从 startTime 所在的那天到现在的步数
     */
    fun getStartToEndStep(startTime: Long, callback: (Int) -> Unit)

    fun stopStepCounter(callback: (Int) -> Unit)
}
