/*
 * Caches wallpaper settings for the whole process and reads them lazily from MmkvJsonStore: a
 * three-state result flag, a reminder time string and a count string. Each read builds a one-entry
 * JSONObject as the lookup request, passes it to MmkvJsonStore.getValue and interprets the
 * returned string. The result flag and reminder time are read from storage only while still unset,
 * so a loaded value stays until setResultCache replaces it. The count is reread on every call.
 * syncCache pushes a restart and the current count to WallpaperEngine only when the flag is true.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.IlLILI1I.MmkvJsonStore
import com.syvetor.vipgift.StringDecryptor
import org.json.JSONObject

/**
 * 功能描述：缓存配置信息
 */
class WallpaperConfigManager private constructor() {
    /**
     * 开关
     */
    var enabled: Boolean = false

    /**
     * 缓存的红包数量
     */
    private var redPocketCount = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

    /**
     * Empty means not loaded yet, so getReminderTime keeps querying the store on each call until
     * it gets a non-empty value.
     */
    private var cachedReminderTime: String = ""

    /**
     * 缓存的查询结果，为 null 时表示尚未查询
     */
    private var resultCache: Boolean? = null

    companion object {
        /**
         * Built through SingletonHolder, so every getInstance caller shares the same cached
         * fields.
         */
        private val instance: WallpaperConfigManager = SingletonHolder.getInstance()
        private val defaultValue = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        fun getInstance(): WallpaperConfigManager {
            return instance
        }

        fun getDefaultValue(): String {
            return defaultValue
        }
    }

    private object SingletonHolder {
        private val instance = WallpaperConfigManager()

        fun getInstance(): WallpaperConfigManager {
            return instance
        }
    }

    /**
     * 从存储中读取并更新 resultCache
     */
    private fun refreshResultCache() {
        // The lookup is sent as a one-key JSONObject, and getValue answers with the stored value
        // as a string.
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val dataJson = MmkvJsonStore.getValue(jsonObject)
        // An empty answer leaves resultCache null, so the next getResultCache queries again;
        // otherwise the flag is true only on an exact string match and false for anything else.
        if (dataJson.isNotEmpty()) {
            if (dataJson == StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) {
                resultCache = true
            } else {
                resultCache = false
            }
        }
        val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataJson
    }

    fun getResultCache(): Boolean? {
        // Only null triggers a reload; a cached false is kept just like a true.
        if (resultCache == null) {
            refreshResultCache()
        }
        return resultCache
    }

    /**
     * Passing null makes the next getResultCache read from storage again.
     */
    fun setResultCache(resultCache: Boolean?) {
        this.resultCache = resultCache
    }

    fun getReminderTime(): String {
        if (cachedReminderTime.isEmpty()) {
            //从存储中读取
            val jsonObject = JSONObject()
            jsonObject.put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            val dataJson = MmkvJsonStore.getValue(jsonObject)
            if (!dataJson.isNullOrEmpty()) {
                val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataJson
                cachedReminderTime = dataJson
            }
        }
        return cachedReminderTime
    }

    /**
     * 从存储中读取数量，小于等于 0 时使用备用值，解析失败时保留原值
     */
    fun getRedPocketCount(): String {
        val jsonObject = JSONObject()
        jsonObject.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        )
        val dataJson = MmkvJsonStore.getValue(jsonObject)
        // Example: stored "5" returns "5"; "0" or "-3" switch to the fallback string; "abc" makes
        // toInt throw, the catch swallows it, and the previous redPocketCount is returned
        // unchanged. An empty answer also returns the previous value.
        if (dataJson.isNotEmpty()) {
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + dataJson
            try {
                redPocketCount = if (dataJson.toInt() <= 0) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                } else {
                    dataJson
                }
            } catch (e: Exception) {
            }
        }
        return redPocketCount
    }

    fun syncCache() {
        // Runs only when the flag is true; false, or null after an empty reload, skips both calls.
        // The restart is issued before the new count is set.
        if (getResultCache() == true) {
            com.syvetor.yyw.wallpager.WallpaperEngine.getInstance()
                .restartWallpaper()
            //更新红包数量
            com.syvetor.yyw.wallpager.WallpaperEngine.getInstance()
                .setRedPocketNum(getRedPocketCount())
        }
    }
}
