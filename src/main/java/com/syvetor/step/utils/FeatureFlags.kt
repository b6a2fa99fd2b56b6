/*
 * Holds three mutable boolean flags, each false until set anywhere.
 */
package com.syvetor.step.utils

/**
 * Process-wide boolean switches.
 */
object FeatureFlags {
    var flagSecond = false

    var flagFirst = false

    var flagThird = false

}
