/*
 * Holds two strings from StringDecryptor.decrypt, both computed once when the companion
 * initializes and read as static fields from Java.
 */
package com.syvetor.basis.componentprovider.oalive

import com.syvetor.vipgift.StringDecryptor

class OaLiveConfig {
    companion object SENTINEL {
        @JvmField val configKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        @JvmField val secondaryKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
