/*
 * Holds three key strings in a companion object, each computed once by StringDecryptor.decrypt
 * when the class initializes. @JvmField lets Java code read them as plain static fields.
 */
package com.syvetor.basis.componentprovider.main

import com.syvetor.vipgift.StringDecryptor

class MainConfig {
    companion object {
        @JvmField
        val primaryKey: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        @JvmField
        val secondaryKey: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
        @JvmField
        val tertiaryKey: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
