/*
 * Holds fourteen string constants, each produced by a StringDecryptor.decrypt call when the object
 * is first accessed. @JvmField exposes them to Java callers as static fields without getters.
 */
package com.syvetor.yyw.keys

import com.syvetor.vipgift.StringDecryptor

/**
 * 加密字符串常量
 */
object KeyConstants {

    /**
     * All keys are computed together during object initialisation. An exception from any decrypt
     * call therefore fails first access to every key, not just one.
     */
    @JvmField
    val KEY_1: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_2: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_3: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_4: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_5: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_6: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_7: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_8: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_9: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_10: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_11: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_12: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val KEY_13: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    /**
     * KEY_0 is declared last, so it is initialised after KEY_13.
     */
    @JvmField
    val KEY_0: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
}
