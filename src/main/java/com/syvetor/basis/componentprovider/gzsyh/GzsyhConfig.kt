/*
 * Exposes a TAG string as a Java static field, computed once by StringDecryptor.decrypt when the
 * class initializes.
 */
package com.syvetor.basis.componentprovider.gzsyh

import com.syvetor.vipgift.StringDecryptor

class GzsyhConfig {
    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
