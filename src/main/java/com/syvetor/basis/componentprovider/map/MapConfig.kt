/*
 * Holds two map key strings as Java static fields. Each is computed once by
 * StringDecryptor.decrypt when the object first loads.
 */
package com.syvetor.basis.componentprovider.map

import com.syvetor.vipgift.StringDecryptor

object MapConfig {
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
}
