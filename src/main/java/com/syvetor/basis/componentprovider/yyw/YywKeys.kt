/*
 * Holds a preference name and key as static fields, both computed once through
 * StringDecryptor.decrypt when the companion loads.
 */
package com.syvetor.basis.componentprovider.yyw

import com.syvetor.vipgift.StringDecryptor

class YywKeys {
    companion object Holder {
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
