package com.syvetor.yyw.wallpager

/**
 * 描述：按帧间隔推进的动画进度；不循环时播放一遍后停在末尾
 */
class ProgressTracker(duration: Long) : CycleAnimator(duration) {

    private var repeat = true
    private var finished = false

    fun setRepeat(repeat: Boolean) {
        this.repeat = repeat
    }

    fun isFinished(): Boolean = finished

    /**
     * 推进该时间间隔后的进度（0~1）
     */
    fun getInterpolatedFrame(deltaTime: Long): Float {
        if (!repeat) {
            if (finished) {
                return 1f
            }
            if (willRepeat(deltaTime)) {
                finished = true
                progress = 1f
                return 1f
            }
        }
        return updateProgress(deltaTime)
    }
}
