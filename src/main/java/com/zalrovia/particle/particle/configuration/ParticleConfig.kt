package com.zalrovia.particle.particle.configuration

import android.graphics.Bitmap
import android.graphics.Color

class ParticleConfig {
    /**
     * Bitmap used for the particles, or null if none is set.
     **/
    var bitmap: Bitmap? = null


    /**
     * Define the color of drawn particle.
     **/
    var color: Int = Color.GREEN


    /**
     * Defines the possible shapes that a particle can have.
     */
    var shape: Shape = ParticleDefaults.defaultShape()


    /**
     * Define the number of particles.
     **/
    var particleCount: Int = 10


    /**
     * Defines the possible lifetime of a particle.
     */
    var lifeTime: Int = 10

    /**
     * Defines the possible motion of a particle.
     */
    var motion: Motion = ParticleDefaults.defaultMotion()


    /**
     * Defines the possible size that a particle can have.
     */
    var size: Float = 8f


    /**
     * Defines the possible speed that a particle can have.
     */
    var speed: Float = 1.5f

    var isEnabled: Boolean = false

}
