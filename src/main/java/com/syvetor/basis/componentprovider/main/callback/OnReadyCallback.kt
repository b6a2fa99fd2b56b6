/*
 * Declares a single no-argument callback method that returns nothing.
 */
package com.syvetor.basis.componentprovider.main.callback

interface OnReadyCallback {
    fun onCallback()
}
