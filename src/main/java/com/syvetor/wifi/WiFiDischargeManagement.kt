/*
 * Keeps one WiFiConfig per process, loaded lazily from MMKV as JSON and written back by
 * saveConfig. The getter reads storage only while the cached value is null. After saveConfig,
 * later reads use the in-memory object.
 */
package com.syvetor.wifi

import com.alibaba.fastjson.JSON
import com.syvetor.basis.utils.MmkvHelper
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.wifi.network.WiFiConfig

import kotlin.LazyThreadSafetyMode

class WiFiDischargeManagement {

    companion object {

        /**
         * SYNCHRONIZED lazy builds a single instance even with concurrent first access.
         */
        val instance: WiFiDischargeManagement by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WiFiDischargeManagement()
        }

        private val storageKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
    var config: WiFiConfig? = null
        private set
        get() {
            if (field == null) {
                // A missing key decodes to the empty default. If parsing yields null, field stays
                // null and the next read retries storage.
                val localConfig = MmkvHelper.getInstance().getMmkv(storageKey)
                    .decodeString(storageKey, "")

                field = JSON.parseObject(localConfig, WiFiConfig::class.java)
            }
            return field
        }


    fun saveConfig(config: WiFiConfig) {
        // The cache is updated before the JSON copy is encoded under the same key.
        this.config = config
        MmkvHelper.getInstance().getMmkv(storageKey)
            .encode(storageKey, JSON.toJSONString(config))
    }
}
