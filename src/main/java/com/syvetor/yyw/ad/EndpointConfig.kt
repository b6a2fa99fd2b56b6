/*
 * Supplies ad host, URL and position strings. Each getter prefers a value from SplashConfig's
 * server config and falls back to a constant from StringDecryptor when that value is null or
 * empty. The cached, primary and fallback host getters also check splash positions through the
 * SyhService from ComponentManager. A position is accepted only when its ad count is zero or less,
 * or, in getPrimaryHost, when getValidCaches returns a non-empty result. On first access the
 * object decodes every constant in declaration order, then runs init, which snapshots several
 * getter results into hostList.
 */
package com.syvetor.yyw.ad

import android.text.TextUtils
import com.syvetor.basis.ad2.PositionConfig
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AdSettings
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.config.SplashConfig

object EndpointConfig {

    @JvmField
    val HOST_NONE: String? = null

    /**
     * Decoded once while the object initializes, like every constant below, so each value stays
     * fixed for the life of the process.
     */
    @JvmField
    val HOST_SLOT_7: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Fallback host -- used as last resort.
     */
    @JvmField
    val HOST_SLOT_2: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Default that getPrimaryUrl returns when the server config gives no primary URL.
     */
    @JvmField
    val HOST_SLOT_1: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Default that getCdnHost returns when the server config has no CDN host.
     */
    @JvmField
    val CDN_HOST_DEFAULT: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Default that getStartSlot returns when the server base URL is null or empty.
     */
    @JvmField
    val BASE_URL_DEFAULT: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Default that getNotificationSlot returns when the server config has no backup host.
     */
    @JvmField
    val BACKUP_HOST_DEFAULT: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_10: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Default that getNotificationScene returns when the server config has no secondary host.
     */
    @JvmField
    val SECONDARY_HOST_DEFAULT: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_3: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_13: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_14: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_15: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_16: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_17: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_18: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_19: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_20: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_21: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_11: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_22: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_5: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_23: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_9: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_24: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_25: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_26: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_4: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_27: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_28: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_29: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_12: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_30: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_6: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_31: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_8: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_32: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_33: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_34: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_35: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    @JvmField
    val HOST_SLOT_36: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Assigned exactly once, in init, and exposed as a read-only List, so later changes to
     * SplashConfig, AdSettings or PositionConfig are not reflected here.
     */
    val hostList: List<String>

    /**
     * Runs after all property initializers above it, so the HOST_SLOT values that the getters
     * return are already set. Moving this block above those declarations would let the getters see
     * unset fields.
     */
    init {
        hostList = ArrayList<String>().apply {
            // Optional entries are skipped only when null; an empty string is still added. With
            // both splash positions null and the extra flag off, the list holds 12 entries; with
            // all three present it holds 15.
            SplashConfig.getInstance().getFirstAppOpenPos()?.let {
                add(it)
            }
            SplashConfig.getInstance().getNotFirstDayFirstAppOpenPos()?.let {
                add(it)
            }
            add(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            // The primary URL is included only if the extra flag is on at the moment the object
            // first loads.
            if (AdSettings.getInstance().isExtraFlagOn()) {
                add(PositionConfig.getInstance().resolve(getPrimaryUrl()))
            }
            // From here on every entry passes through PositionConfig.resolve, unlike the first
            // three entries, which are added as they are.
            add(PositionConfig.getInstance().resolve(getCdnHost()))
            add(PositionConfig.getInstance().resolve(getNotificationSlot()))
            add(PositionConfig.getInstance().resolve(getPullUpScene()))
            add(PositionConfig.getInstance().resolve(getPullUpPosition()))
            add(PositionConfig.getInstance().resolve(getPullUpKey()))
            add(PositionConfig.getInstance().resolve(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            add(PositionConfig.getInstance().resolve(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            add(PositionConfig.getInstance().resolve(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
            add(PositionConfig.getInstance().resolve(getFirstPullUpPosition()))
            add(PositionConfig.getInstance().resolve(getUninstallPosition()))
            add(PositionConfig.getInstance().resolve(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())))
        }
    }

    fun getBallScene(): String = HOST_SLOT_4

    /**
     * Returns the server base URL, or BASE_URL_DEFAULT when that URL is null or empty.
     */
    fun getStartSlot(): String {
        return SplashConfig.getInstance().getServerConfig().getBaseUrl().let { url ->
            if (url.isNullOrEmpty()) BASE_URL_DEFAULT else url
        }
    }

    /**
     * Returns the cached host only when getCachedHost finds one and the SyhService reports valid
     * caches for it. In every other case the result is an empty string, never null.
     */
    fun getPrimaryHost(): String {
        val host = getCachedHost()
        if (!TextUtils.isEmpty(host)) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            ComponentManager.Companion.getInstance().getSyhService().getValidCaches(host, 5).let { ip ->
                if (!ip.isEmpty()) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    return host
                }
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
        // Reached when getCachedHost returns an empty string or getValidCaches returns an empty
        // result.
        return ""
    }

    fun getPullUpKey(): String = HOST_SLOT_9

    fun getPullUpScene(): String = HOST_SLOT_3

    /**
     * Returns the server primary URL, or HOST_SLOT_1 when that URL is null or empty.
     */
    fun getPrimaryUrl(): String {
        return SplashConfig.getInstance().getServerConfig().getPrimaryUrl().let { url ->
            if (url.isNullOrEmpty()) HOST_SLOT_1 else url
        }
    }

    fun getUninstallPosition(): String = HOST_SLOT_8

    /**
     * Returns the server secondary host, or SECONDARY_HOST_DEFAULT when it is null or empty.
     */
    fun getNotificationScene(): String {
        return SplashConfig.getInstance().getServerConfig().getSecondaryHost().let { url ->
            if (url.isNullOrEmpty()) SECONDARY_HOST_DEFAULT else url
        }
    }

    fun getFirstPullUpPosition(): String = HOST_SLOT_12

    fun getBallKey(): String = HOST_SLOT_5

    fun getBallPosition(): String = HOST_SLOT_6

    /**
     * Tries four sources in order and returns the first that qualifies: the cached host, the
     * not-first-day splash position, the server fallback host, and finally HOST_SLOT_2.
     */
    fun getFallbackHost(allowEmpty: Boolean): String {
        val cached = getCachedHost()
        if (cached.length > 0) {
            return cached
        }

        // The not-first-day splash position is considered only while the flag bit is off. When the
        // bit is on, this step is skipped and the method goes straight to the server fallback.
        if (!AdSettings.getInstance().isFlagBitOn()) {
            val splashHost = SplashConfig.getInstance().getNotFirstDayFirstAppOpenPos()
            if (splashHost != null && splashHost.length > 0) {
                val ping = ComponentManager.Companion.getInstance().getSyhService().getAdCount(splashHost)
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ping
                // Same rule as getCachedHost: an ad count of 0 accepts the position, while a count
                // of 2 moves on to the server fallback.
                if (ping <= 0) {
                    return splashHost
                }
            }
        }

        val fallback = SplashConfig.getInstance().getServerConfig().getFallbackHost()
        if (!fallback.isNullOrEmpty()) {
            return fallback
        }

        return HOST_SLOT_2
    }

    fun getPullUpPosition(): String = HOST_SLOT_11

    /**
     * Returns the first-app-open position only when it is non-empty and its ad count from the
     * SyhService is zero or less. For example, a count of 0 returns the position, while a count of
     * 3 returns an empty string. getPrimaryHost and getFallbackHost both begin here.
     */
    fun getCachedHost(): String {
        val cached = SplashConfig.getInstance().getFirstAppOpenPos()
        if (cached != null && cached.length > 0) {
            val result = ComponentManager.Companion.getInstance().getSyhService().getAdCount(cached)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + result
            if (result <= 0) {
                return cached
            }
        }
        return ""
    }

    /**
     * Returns the server backup host, or BACKUP_HOST_DEFAULT when it is null or empty.
     */
    fun getNotificationSlot(): String {
        return SplashConfig.getInstance().getServerConfig().getBackupHost().let { url ->
            if (url.isNullOrEmpty()) BACKUP_HOST_DEFAULT else url
        }
    }

    /**
     * Returns the server CDN host, or CDN_HOST_DEFAULT when it is null or empty.
     */
    fun getCdnHost(): String {
        return SplashConfig.getInstance().getServerConfig().getCdnHost().let { url ->
            if (url.isNullOrEmpty()) CDN_HOST_DEFAULT else url
        }
    }
}
