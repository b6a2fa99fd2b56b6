/*
 * Declares a one-method listener that takes no arguments and returns nothing.
 */
package com.syvetor.basis.componentprovider.main.callback

interface OnCancelCallback {
    fun onCallback()
}
