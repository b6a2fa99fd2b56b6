package com.zalrovia.particle.particle.configuration

import com.zalrovia.particle.liIIlILl.iLliL111iiiI

/**
 * 描述：粒子配置的默认值
 */
object ParticleDefaults {
    fun defaultShape(): Shape = Shape.CIRCLE

    fun defaultMotion(): Motion = iLliL111iiiI()
}
