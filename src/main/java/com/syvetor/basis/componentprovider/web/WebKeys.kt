/*
 * Exposes a preference name and key as Java static fields, each produced by
 * StringDecryptor.decrypt when the companion initializes.
 */
package com.syvetor.basis.componentprovider.web

import com.syvetor.vipgift.StringDecryptor

class WebKeys {
    companion object Placeholder {
        @JvmField
        val PREF_NAME =
            StringDecryptor.decrypt(byteArrayOf(),
                byteArrayOf())
        @JvmField
        val PREF_KEY =
            StringDecryptor.decrypt(byteArrayOf(),
                byteArrayOf())
    }
}
