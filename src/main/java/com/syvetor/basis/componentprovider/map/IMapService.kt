/*
 * Declares the map component contract on top of IBasicIProvider. It has lifecycle calls (startMap,
 * release), a readiness check, nullable access to a WebBridge and DebugModel, and two lookups that
 * report through Callback objects rather than return values.
 */
package com.syvetor.basis.componentprovider.map

import com.syvetor.basis.componentprovider.IBasicIProvider
import com.syvetor.basis.componentprovider.web.WebBridge
import com.syvetor.basis.callback.Callback
import com.syvetor.debugtool.model.DebugModel

interface IMapService : IBasicIProvider {
    fun release()

    fun isMapReady(): Boolean

    fun getWebBridge(): WebBridge?

    fun getDebugModel(): DebugModel?

    fun requestLocation(
        callback: Callback<Unit>?,
        addressCallback: Callback<String>?
    )

    /**
     * Results arrive through successCallback or failCallback. MapEmptyService only ever calls
     * failCallback.
     */
    fun requestAddress(
        isGps: Boolean,
        successCallback: Callback<String>?,
        failCallback: Callback<String>?
    )

    fun startMap()
}
