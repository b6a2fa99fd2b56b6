package com.zalrovia.particle.particle.configuration

/**
 * The ways a particle can move: along a straight line from where it is emitted.
 */
enum class Motion {
    LINEAR
}
