/*
 * Supplies ROM-related strings and server URLs from one singleton. The tag fields and both URLs
 * are computed once, when the object is first initialized, using StringDecryptor. getRomTag and
 * getRomName query RomDetector afresh on every call and wrap the detected name in romPrefix and a
 * decoded trailing string.
 */
package com.syvetor.step.config

import com.syvetor.basis.net.ServerHost
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.basis.rom.checker.RomDetector
import com.syvetor.vipgift.StringDecryptor

object RomInfo {
    @JvmField
    val versionTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val brandTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val modelTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val manufacturerTag: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val romPrefix: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    @JvmField
    val romSuffix: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Both URLs read DebugSwitch.isDebug() only during object initialization, so toggling the flag
     * later leaves hostUrl and apiUrl unchanged.
     */
    private val hostUrl: String = ServerHost.getBaseUrl(DebugSwitch.isDebug()) +
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    private val apiUrl: String = ServerHost.getBaseUrl(DebugSwitch.isDebug()) +
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    fun getApiUrl(): String {
        return apiUrl
    }

    /** Builds a tag from the detected ROM's name and version, or returns "" when either is missing. */
    fun getRomTag(): String {
        val rom = RomDetector.detect()
        val romName = rom.name()
        val versionName = rom.versionName
        // Both parts must be non-empty; a name with a null or empty versionName falls to the ""
        // branch.
        return if (!romName.isNullOrEmpty() && !versionName.isNullOrEmpty()) {
            // With name "X" and version "1", the result is romPrefix + "X_1" + the decoded suffix.
            romPrefix +
                romName + "_" +
                versionName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            ""
        }
    }

    /**
     * No caching here; RomDetector.detect() runs on each call, and an empty or null name yields
     * "".
     */
    fun getRomName(): String {
        val rom = RomDetector.detect()
        val romName = rom.name()
        return if (!romName.isNullOrEmpty()) {
            romPrefix +
                romName + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            ""
        }
    }

    fun getHostUrl(): String {
        return hostUrl
    }

}
