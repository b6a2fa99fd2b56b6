/*
 * Declares a one-method listener with no arguments and no result.
 */
package com.syvetor.basis.componentprovider.main.callback

interface OnErrorCallback {
    fun onCallback()
}
