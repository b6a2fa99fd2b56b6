/*
 * Holds one key string, computed once by StringDecryptor.decrypt when the companion object
 * initializes.
 */
package com.syvetor.basis.componentprovider.cocos

import com.syvetor.vipgift.StringDecryptor

class CocosConfig {
    companion object {
        val key: String = StringDecryptor.decrypt(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
