/*
 * Callback that receives a list of WiFiItem results; the out projection accepts lists of any
 * WiFiItem subtype.
 */
package com.syvetor.wifi.callback

import com.syvetor.wifi.network.WiFiItem

interface WifiListCallback {
    fun onResult(wifiList: MutableList<out WiFiItem>)
}
