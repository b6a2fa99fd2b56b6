/*
 * Builds ROM-related strings from RomDetector results and decrypted constants, plus a base URL
 * chosen by the debug switch. The @JvmField values appear to Java as plain static fields.
 */
package com.syvetor.yyw.constant

import com.syvetor.basis.rom.checker.RomDetector
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.basis.net.ServerHost

object RomInfo {

    @JvmField
    val romSuffix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val romPrefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val romTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val romEnd = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    fun getRomVersionInfo(): String {
        val romInfo = RomDetector.detect()
        val romName = romInfo.name()
        val romVersion = romInfo.versionName
        // Name and version must both be present. Otherwise an empty string is returned instead of
        // a partial tag.
        if (romName.isNullOrEmpty() || romVersion.isNullOrEmpty()) {
            return ""
        }
        return romTag + romName + "_" + romVersion + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    fun getRomName(): String {
        val romInfo = RomDetector.detect()
        val romName = romInfo.name()
        if (romName.isNullOrEmpty()) {
            return ""
        }
        return romTag + romName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }



    /**
     * Evaluated once when the object is initialized, so a later change of the debug switch does
     * not alter it.
     */
    val baseInfo = ServerHost.getBaseUrl(DebugSwitch.isDebug()) + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
}
