package com.zalrovia.particle.particle.configuration

/**
 * The shapes a particle can be drawn with.
 */
enum class Shape {
    CIRCLE
}
