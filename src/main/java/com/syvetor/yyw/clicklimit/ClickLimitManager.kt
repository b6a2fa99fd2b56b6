/*
 * Keeps one process-wide manager that lazily loads a click-limit object from AppCacheStore. It
 * forwards unlock, refresh, counting and delay calls to that object. The lock queries first check
 * the splash switch and the ad setting. When both are on, they report no lock. Otherwise they read
 * the time-window and daily lock flags from the cached object. The loaded object stays in a field
 * and is reused, so all callers share the same instance.
 */
package com.syvetor.yyw.clicklimit

import com.syvetor.basis.ad.SplashConfigCache
import com.syvetor.basis.utils.AdSettings
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.bean.ClickLimitCacheBean
import com.syvetor.yyw.cache.AppCacheStore

/**
 * 描述：点击限制管理类
 */
class ClickLimitManager private constructor() {
    /**
     * Stays null until a load or addClickCount supplies an object. Nothing in this class sets it
     * back to null once it is non-null.
     */
    private var cacheBean: ClickLimitCacheBean? = null

    private fun loadCacheBean(): ClickLimitCacheBean? {
        // While the field is still null, every call asks the store again. A missing cache
        // therefore costs one load attempt per call rather than one in total.
        if (cacheBean == null) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            cacheBean = AppCacheStore.loadClickLimitCache()
        }
        return cacheBean
    }

    // --- 读取接口 ---

    val timeClickUnlockTime: String
        get() {
            val bean = loadCacheBean()
            if (bean != null) {
                return bean.timeClickUnLockTime
            }
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return ""
        }

    // --- 用户操作接口 ---

    fun checkUnlockAndSave() {
        loadCacheBean()?.checkUnLockAndSave()
    }

    fun refreshLockState() {
        loadCacheBean()?.refreshLockState()
    }

    /**
     * 增加点击次数
     */
    fun addClickCount(type: Int) {
        // If the store has nothing, a fresh in-memory object is created so the click is still
        // counted. This class never writes that object back to the store itself.
        if (loadCacheBean() == null) {
            // 如果缓存不存在，则创建一个新的缓存对象
            cacheBean = ClickLimitCacheBean()
        }
        loadCacheBean()?.addClickCount(type)
    }

    fun startClickUnlockDelay() {
        loadCacheBean()?.startClickUnlockDelay()
    }

    /**
     * 判断是否处于点击限制锁定状态
     * 规则：开关开启且功能启用时返回false，否则时间段或每日任一锁定即返回true
     */
    fun isClickLimited(): Boolean {
        // Example: with the switch on and ads enabled, the result is false whatever the stored
        // flags say. With the switch off and only the daily flag set, the result is true.
        if (SplashConfigCache.getInstance().isSplashSwitchOn() && isFeatureEnabled()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        // Both helpers repeat the switch check. Here that check is already known to fail, so they
        // go straight to the cached flags.
        if (isTimeClickLock() || isDailyClickLock()) {
            return true
        }
        return false
    }

    /**
     * 判断是否处于时间段点击限制锁定状态
     * 规则：开关开启且功能启用时返回false，否则返回缓存中的时间段锁定状态
     */
    fun isTimeClickLock(): Boolean {
        if (SplashConfigCache.getInstance().isSplashSwitchOn() && isFeatureEnabled()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        val bean = loadCacheBean()
        if (bean != null) {
            return bean.isTimeClickLock
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return false
    }

    /**
     * 判断是否处于每日点击限制锁定状态
     * 规则：开关开启且功能启用时返回false，否则返回缓存中的每日锁定状态
     */
    fun isDailyClickLock(): Boolean {
        if (SplashConfigCache.getInstance().isSplashSwitchOn() && isFeatureEnabled()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        val bean = loadCacheBean()
        if (bean != null) {
            return bean.isDailyClickLock
        }
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        return false
    }

    /**
     * isFeatureEnabled reads the ad-display setting fresh on every lock query, so the lock result
     * can change without any cache update.
     */
    companion object {
        /**
         * Resolved once during companion initialisation. Every caller therefore receives this same
         * manager and shares its cached object.
         */
        val instance: ClickLimitManager = InstanceHolder.getInstance()

        /**
         * 判断功能是否启用
         */
        private fun isFeatureEnabled(): Boolean = AdSettings.getInstance().shouldShowAd()

        private object InstanceHolder {
            private val DEFAULT_MANAGER: ClickLimitManager = ClickLimitManager()

            fun getInstance(): ClickLimitManager {
                return DEFAULT_MANAGER
            }
        }
    }
}
