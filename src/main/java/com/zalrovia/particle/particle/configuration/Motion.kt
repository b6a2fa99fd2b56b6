package com.zalrovia.particle.particle.configuration

import android.graphics.PointF

/**
 * 描述：粒子的运动方式：按动画进度给出相对起点的位移
 */
interface Motion {
    fun offset(angle: Double, distance: Float, progress: Float, out: PointF)
}
