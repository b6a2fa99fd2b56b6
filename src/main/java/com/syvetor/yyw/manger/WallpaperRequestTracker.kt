/*
 * Counts wallpaper and widget requests per day in a RequestWallpaperWidgetBean that AppCacheStore
 * persists, and answers whether today's caps are reached. getTodayBean is the single way to the
 * record: it loads the saved bean once, then swaps in a fresh one whenever the stored date differs
 * from today's formatted date, so counts reset when the day changes. The record methods increment
 * and save through saveBean, keeping memory and storage in step; the check methods compare against
 * fixed limits. When YYWUserGroupTestManager's getFlag2 returns false, nothing is recorded and
 * both limit checks report not reached.
 */
package com.syvetor.yyw.manger

import com.blankj.utilcode.util.TimeUtils
import com.syvetor.basis.utils.AppContext
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.bean.RequestWallpaperWidgetBean
import com.syvetor.yyw.cache.AppCacheStore
import com.syvetor.yyw.config.YYWUserGroupTestManager
import com.syvetor.yyw.deskcomponent.DeskComponentManager
import java.util.Date

/**
 * 管理和跟踪用户对壁纸的请求行为。具体来说，它通过记录和检查每日用户请求壁纸或小部件的次数来限制用户请求
 */
class WallpaperRequestTracker private constructor() {

    /**
     * In-memory copy of the persisted bean; null until the first getTodayBean call.
     */
    private var cachedBean: RequestWallpaperWidgetBean? = null

    companion object {
        private val instance: WallpaperRequestTracker = SingletonHolder.getInstance()

        fun getInstance(): WallpaperRequestTracker {
            return instance
        }
    }

    private object SingletonHolder {
        private val instance = WallpaperRequestTracker()

        fun getInstance(): WallpaperRequestTracker {
            return instance
        }
    }

    /**
     * Rollover example: a saved bean dated yesterday with wallpaperRequestCount 2 is replaced by
     * newOne and saved, so isWallpaperRequestLimitReached turns false again today. Dates are
     * compared as strings formatted with the same pattern.
     */
    private fun getTodayBean(): RequestWallpaperWidgetBean? {
        if (cachedBean == null) {
            cachedBean = AppCacheStore.loadBean()
        }
        // With nothing in storage, a new bean is created and saved at once so later loads find it.
        if (cachedBean == null) {
            cachedBean = RequestWallpaperWidgetBean.newOne()
            cachedBean?.let { AppCacheStore.cacheBean(it) }
        } else {
            val date = TimeUtils.date2String(Date(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (cachedBean?.date != date) {
                cachedBean = RequestWallpaperWidgetBean.newOne()
                cachedBean?.let { AppCacheStore.cacheBean(it) }
            }
        }
        return cachedBean
    }

    /**
     * Updates both the cached field and storage, so a later getTodayBean never reloads an older
     * copy.
     */
    private fun saveBean(bean: RequestWallpaperWidgetBean) {
        cachedBean = bean
        AppCacheStore.cacheBean(bean)
    }

    // 配置参数
    private val maxWallpaperRequests = 2

    private val maxWidgetRequests = 2

    /**
     * 600,000 ms; only exposed through getRequestInterval for callers to compare against
     * getLastWidgetRequestTime.
     */
    private val requestInterval = 10 * 60 * 1000L // 10分钟

    /**
     * Compared in isDeviceVersionSupported against the number of installed widgets.
     */
    private val deviceVersionThreshold = 2

    fun getRequestInterval(): Long {
        return requestInterval
    }

    // 记录壁纸请求
    fun recordWallpaperRequest() {
        // Only a false flag skips recording; the count is then left untouched for the day.
        if (YYWUserGroupTestManager.instance.getFlag2() == false) {
            return
        }
        val bean = getTodayBean()
        bean?.let {
            it.wallpaperRequestCount++
            saveBean(it)
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.wallpaperRequestCount
        }
    }

    // 记录小部件请求
    fun recordWidgetRequest() {
        if (YYWUserGroupTestManager.instance.getFlag2() == false) {
            return
        }
        val bean = getTodayBean()
        bean?.let {
            // The timestamp is what getLastWidgetRequestTime later returns for interval checks.
            it.widgetRequestCount++
            it.lastWidgetRequestTime = System.currentTimeMillis()
            saveBean(it)
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.wallpaperRequestCount
        }
    }

    // 检查已安装的小部件数量是否达到阈值
    fun isDeviceVersionSupported(): Boolean {
        if (YYWUserGroupTestManager.instance.getFlag2() == false) {
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        val installedWidgets = DeskComponentManager.countWidgetsInstalled(AppContext.getApplication())
        // Example: 2 installed widgets gives 2 >= 2, supported; 1 widget gives false.
        val supported = installedWidgets >= deviceVersionThreshold

        if (supported) {
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                    DeskComponentManager.countWidgetsInstalled(AppContext.getApplication()) +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + deviceVersionThreshold
        }

        return supported
    }

    // 检查是否达到今日小部件请求上限
    fun isWidgetRequestLimitReached(): Boolean {
        if (YYWUserGroupTestManager.instance.getFlag2() == false) {
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        val bean = getTodayBean()
        bean?.let {
            // Example: after two recordWidgetRequest calls today, 2 >= 2 reports the limit reached
            // until the date rolls over.
            if (it.widgetRequestCount >= maxWidgetRequests) {
                val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.widgetRequestCount +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + maxWidgetRequests
                return true
            }
            return false
        }
        // Reached only when getTodayBean yields null, which is treated as not limited.
        return false
    }

    // 获取上次请求小部件的时间
    fun getLastWidgetRequestTime(): Long {
        // Not gated by getFlag2; after a day rollover this returns the fresh bean's timestamp, not
        // the one from the previous day.
        val bean = getTodayBean()
        bean?.let {
            return it.lastWidgetRequestTime
        }
        return 0L
    }

    // 检查是否达到今日壁纸请求上限
    fun isWallpaperRequestLimitReached(): Boolean {
        if (YYWUserGroupTestManager.instance.getFlag2() == false) {
            val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        val bean = getTodayBean()
        bean?.let {
            // Same rule as widgets: with a cap of 2, the second recorded wallpaper request today
            // makes this true.
            if (it.wallpaperRequestCount >= maxWallpaperRequests) {
                val log = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val log1 = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + it.wallpaperRequestCount +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + maxWallpaperRequests
                return true
            }
            return false
        }
        return false
    }
}
