/*
 * Provides preference name, key and token strings as static fields, each obtained from
 * StringDecryptor.decrypt when the object initializes.
 */
package com.syvetor.basis.net.constant

import com.syvetor.vipgift.StringDecryptor

object NetKeys {
    @JvmField
    val PREF_NAME =
        StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())
    @JvmField
    val PREF_KEY =
        StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())
    @JvmField
    val PREF_TOKEN =
        StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())
}
