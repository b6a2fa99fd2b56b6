package com.zalrovia.particle.liIIlILl

import android.graphics.PointF
import com.zalrovia.particle.particle.configuration.Motion

/**
 * 描述：向四周扩散并逐渐减速的运动
 */
class SpreadMotion : Motion {
    override fun offset(angle: Double, distance: Float, progress: Float, out: PointF) {
        val eased = 1f - (1f - progress) * (1f - progress)
        out.set((Math.cos(angle) * distance * eased).toFloat(), (Math.sin(angle) * distance * eased).toFloat())
    }
}
