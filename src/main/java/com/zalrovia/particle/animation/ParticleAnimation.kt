package com.zalrovia.particle.animation

import android.animation.ValueAnimator
import com.zalrovia.particle.particle.configuration.Motion

/**
 * 描述：粒子动画：粒子的运动方式与驱动动画
 */
class ParticleAnimation(
    val motionFactory: () -> Motion,
    val animatorFactory: () -> ValueAnimator
)
