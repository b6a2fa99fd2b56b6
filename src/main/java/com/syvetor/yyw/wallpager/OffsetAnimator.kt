package com.syvetor.yyw.wallpager

/**
 * 描述：在最小值与最大值之间循环的偏移量（像素）
 */
class OffsetAnimator(duration: Long, minValue: Int, maxValue: Int) :
    CycleAnimator(duration, minValue.toFloat(), maxValue.toFloat()) {

    fun advanceAndGetValue(deltaTime: Long): Int = updateValue(deltaTime).toInt()
}
