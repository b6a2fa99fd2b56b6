/*
 * Wraps another YYWUserStatus and adds a click cooldown to it. onClick forwards to the delegate,
 * then stores the current time as the start and saves it through AppCacheStore. It sets counting
 * and posts resetRunnable to clear counting once the cooldown has passed. While counting, or while
 * prepare has disabled the overlay, draw skips the delegate and isTouchInside returns false; the
 * other calls pass straight through. checkCooldown rebuilds the counting state from the saved
 * start time, and every state change asks WallpaperEngine to render again.
 */
package com.syvetor.yyw.wallpager

import android.graphics.Canvas
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.cache.AppCacheStore
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.yyw.manger.AutoPullUpManager

/**
 * 动画壁纸点击冷却。
 * 点击后进入冷却，冷却期间不绘制被包装的组件，点击检测返回 false。
 */
class CooldownOverlay(
    private val delegate: YYWUserStatus?
) : YYWUserStatus {
    private var enabled = true
    private var counting = false
    /**
     * -1 means the value has not been loaded yet; the getter reads the saved start time on first
     * access, and recordStartTime keeps the cache current after that.
     */
    private var startTimeCache = -1L
    /**
     * Starts at 0, which means no cooldown; the getter re-reads the config on each access and
     * keeps the last positive value, so 30 seconds becomes 30000 ms.
     */
    private var cooldownMsCache = 0L

    private val startTime: Long
        get() {
            if (startTimeCache < 0L) {
                startTimeCache = AppCacheStore.getCooldownStartTime()
            }
            return startTimeCache
        }

    private val cooldownMs: Long
        get() {
            val intervalSeconds = SplashConfig.getInstance().redpackShowInterval
            if (intervalSeconds > 0L) {
                cooldownMsCache = intervalSeconds * 1000
            }
            return cooldownMsCache
        }

    /**
     * Removing the pending runnable first leaves at most one reset queued, so a new click restarts
     * the full delay.
     */
    private fun scheduleReset(delayMs: Long) {
        ThreadUtils2.removeFromMain(resetRunnable)
        ThreadUtils2.postMainDelayed(resetRunnable, delayMs)
    }

    /**
     * Clearing counting and rendering again makes the delegate visible and touchable once more.
     */
    val resetRunnable = Runnable {
        counting = false
        WallpaperEngine.getInstance().requestRender()
    }

    /**
     * Acts only when ads should show and the cooldown is positive. For example, with cooldown
     * 30000 and elapsed 12000, counting stays on and the reset fires in 18100 ms; the seconds
     * shown are 18.
     */
    fun checkCooldown() {
        if (AdSettings.getInstance().shouldShowAd()) {
            if (cooldownMs > 0) {
                val elapsed = System.currentTimeMillis() - startTime
                // startTime > 0 leaves out a start that was never recorded.
                if (startTime > 0 && elapsed < cooldownMs) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (cooldownMs - elapsed) / 1000 +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    counting = true
                    // The extra 100 ms makes the reset land just after the cooldown has fully
                    // passed.
                    scheduleReset(cooldownMs - elapsed + 100)
                } else {
                    counting = false
                }
                WallpaperEngine.getInstance().requestRender()
            }
        }
    }

    private fun recordStartTime() {
        startTimeCache = System.currentTimeMillis()
        AppCacheStore.saveCooldownStartTime(startTime)
    }

    /**
     * The delegate gets the click first; when the cooldown is 0, no overlay state changes.
     */
    override fun onClick() {
        delegate?.onClick()
        if (cooldownMs > 0) {
            recordStartTime()
            counting = true
            WallpaperEngine.getInstance().requestRender()
            scheduleReset(cooldownMs + 100)
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    override fun isReady(): Boolean = delegate?.isReady() ?: false

    override fun prepare() {
        delegate?.prepare()
        // Only the idle auto pull-up state enables drawing and touch.
        if (AutoPullUpManager.getStateOrDefault() == AutoPullUpManager.STATE_IDLE) {
            enabled = true
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else {
            enabled = false
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    override fun isInteractive(): Boolean = delegate?.isInteractive() ?: false

    override fun setReadyCallback(callback: Callback<Boolean>?) {
        delegate?.setReadyCallback(callback)
    }

    /**
     * When disabled nothing is drawn, and during the cooldown the delegate is hidden.
     */
    override fun draw(canvas: Canvas?) {
        if (!enabled) return
        if (counting) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else delegate?.draw(canvas)
    }

    override fun isTouchInside(screenX: Float, screenY: Float): Boolean {
        if (!enabled) return false
        if (counting) return false
        return delegate?.isTouchInside(screenX, screenY) ?: false
    }

    override fun onSizeChanged(width: Int, height: Int) {
        delegate?.onSizeChanged(width, height)
    }

    override fun setPendingRunnable(listener: Runnable?) {
        delegate?.setPendingRunnable(listener)
    }

    override fun isDrawn(): Boolean = delegate?.isDrawn() ?: false
}
