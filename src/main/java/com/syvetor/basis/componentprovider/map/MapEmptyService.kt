/*
 * Implements IMapService with no behaviour. Every query returns false, null, 0 or an empty string,
 * and lifecycle calls do nothing. The two lookups still call back, so a caller waiting on a result
 * gets one. A location request answers only the address callback, and an address request always
 * reports failure.
 */
package com.syvetor.basis.componentprovider.map

import android.content.Context
import com.syvetor.basis.componentprovider.web.WebBridge
import com.syvetor.basis.callback.Callback
import com.syvetor.debugtool.model.DebugModel

class MapEmptyService : IMapService {
    override fun destroy() {
    }

    override fun getVersion(): String {
        return ""
    }

    override fun isMapReady(): Boolean {
        return false
    }

    override fun getWebBridge(): WebBridge? {
        return null
    }

    override fun release() {
    }

    override fun getDebugModel(): DebugModel? {
        return null
    }

    override fun getPriority(): Int {
        return 0
    }

    override fun getName(): String {
        return ""
    }

    override fun requestLocation(
        callback: Callback<Unit>?,
        addressCallback: Callback<String>?
    ) {
        // callback is never invoked. A caller that waits only on callback receives nothing.
        addressCallback?.onResult("")
    }

    override fun requestAddress(
        isGps: Boolean,
        successCallback: Callback<String>?,
        failCallback: Callback<String>?
    ) {
        // successCallback is never invoked, whatever isGps is.
        failCallback?.onResult("")
    }
    override fun startMap() {
    }

    override fun init(application: Context?) {
    }
}
