package com.syvetor.wifi.callback

import com.syvetor.wifi.model.WiFiItem

interface WifiListCallback {
    fun onResult(wifiList: MutableList<out WiFiItem>)
}
