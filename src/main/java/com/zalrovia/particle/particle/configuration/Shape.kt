package com.zalrovia.particle.particle.configuration

/**
 * 描述：粒子的形状
 */
enum class Shape {
    CIRCLE
}
