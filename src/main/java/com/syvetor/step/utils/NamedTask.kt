/*
 * An open Runnable with an empty run, identified by name: two tasks of the same exact class and
 * name are equal and hash alike.
 */
package com.syvetor.step.utils

open class NamedTask : Runnable {
    val name: String

    constructor(name: String) { this.name = name }

    override fun run() {

    }

    override fun hashCode(): Int {
        return this.name.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        } else {
            var otherTask = other as NamedTask
            if (this.name != otherTask.name) {
                return false
            }
            return true
        }
    }
}
