package com.zalrovia.particle.particle.configuration

/**
 * Default values of a [ParticleConfig].
 */
object ParticleDefaults {

    fun defaultShape(): Shape = Shape.CIRCLE

    fun defaultMotion(): Motion = Motion.LINEAR
}
