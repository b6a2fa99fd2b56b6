/*
 * Holds one string from StringDecryptor.decrypt, computed once when the companion object
 * initializes and exposed as a static field.
 */
package com.syvetor.basis.componentprovider.marketingshow

import com.syvetor.vipgift.StringDecryptor

class MarketingShowConfig {
    companion object SENTINEL {
        @JvmField val encodedKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
