package com.zalrovia.particle.particle.configuration

import com.zalrovia.particle.liIIlILl.SpreadMotion

/**
 * 描述：粒子配置的默认值
 */
object ParticleDefaults {
    fun defaultShape(): Shape = Shape.CIRCLE

    fun defaultMotion(): Motion = SpreadMotion()
}
