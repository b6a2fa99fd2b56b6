package com.syvetor.yyw.manger

import android.text.TextUtils
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.TimeUtils
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.cache.AppCacheStore
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.yyw.stats.DotUtils
import com.syvetor.yyw.utils.CustomSplashPositionUtil
import com.syvetor.yyw.utils.LaunchRouter
import com.syvetor.yyw.wallpager.WallpaperEngine
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

class AutoPullUpManager private constructor() {

    companion object {
        const val STATE_IDLE = 1
        const val STATE_WAITING = 2
        const val STATE_ACTIVE = 3

        private val INSTANCE: AutoPullUpManager = SingletonHolder.instance

        private var currentState = STATE_IDLE

        fun getInstance(): AutoPullUpManager {
            return INSTANCE
        }

        fun getStateOrDefault(): Int {
            if (!SplashConfig.getInstance().hasPullUpConfig()) {
                return STATE_IDLE
            }
            return currentState
        }
    }

    private object SingletonHolder {
        val instance = AutoPullUpManager()
    }

    private var pullUpTimestamps: CopyOnWriteArrayList<Long>? = null
    private var pullUpDelayMs: Long = 5000L
    private var maxCount: Int = 3

    var firstPositionKey: String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }
    var secondPositionKey: String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }
    var thirdPositionKey: String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }
    var fourthPositionKey: String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }

    // 动画+拉起的Runnable
    val startAnimatorAndPullUpRunnable = Runnable {
        AppCacheStore.setLastPullUpTime(System.currentTimeMillis())
        WallpaperEngine.getInstance().setCompletion { checkPullUpRunnable.run() }
    }

    // 重新判断拉起状态的Runnable
    val pullUpRunnable = Runnable {
        updateState(false)
    }

    // 执行拉起的Runnable
    val checkPullUpRunnable = Runnable {
        if (ComponentManager.getInstance().getYYWBusinessService().isVipUser()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return@Runnable
        }
        if (getStateOrDefault() == STATE_ACTIVE) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            AppOpenManager.getInstance().openAppEntry(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false,
                object : Callback<Boolean>() {
                    override fun onResult(result: Boolean?) {
                        schedulePullUp()
                    }
                })
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            AppOpenManager.getInstance().openAppEntry(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false,
                object : Callback<Boolean>() {
                    override fun onResult(result: Boolean?) {
                        schedulePullUp()
                    }
                })
        }
    }

    private var intervalMs: Long = 30 * 60 * 1000L  // 拉起间隔（默认30分钟）

    private fun getPullUpTimestamps(): CopyOnWriteArrayList<Long>? {
        if (pullUpTimestamps == null) {
            val list: List<Long>? = AppCacheStore.getPullUpTimestamps()
            if (list != null) {
                pullUpTimestamps = CopyOnWriteArrayList<Long>(list)
            }
            if (pullUpTimestamps == null) {
                pullUpTimestamps = CopyOnWriteArrayList<Long>()
            }
        }
        if (!pullUpTimestamps.isNullOrEmpty()) {
            val filteredList = filterValidTimestamps(pullUpTimestamps)
            val originalSize = pullUpTimestamps?.size ?: 0
            val filteredSize = filteredList?.size ?: 0
            if (originalSize != filteredSize) {
                pullUpTimestamps = filteredList
                AppCacheStore.savePullUpTimestamps(filteredList)
            }
        }

        return pullUpTimestamps
    }

    private fun resetAnimator() {
        WallpaperEngine.getInstance().init()
        WallpaperEngine.getInstance().stopWallpaper()
    }

    private fun schedulePullUp() {
        val splashAllowed = LaunchRouter.checkAndLaunch()
        ThreadUtils2.postMainDelayed(this::doPullUp, if (splashAllowed) 5000L else 3000L)
    }

    private fun doPullUp() {
        if (ComponentManager.getInstance().getYYWBusinessService().isVipUser()) {
            recordPullUpTime()
            DotUtils.reportPullUp()
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val timestampList = getPullUpTimestamps()?.map { com.blankj.utilcode.util.TimeUtils.millis2String(it) }
            timestampList.toString()
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            if (!TextUtils.isEmpty(firstPositionKey)) {
                CustomSplashPositionUtil.instance.splashScene = firstPositionKey
            }
            if (!TextUtils.isEmpty(secondPositionKey)) {
                CustomSplashPositionUtil.instance.splashPosition = secondPositionKey
            }
            if (!TextUtils.isEmpty(thirdPositionKey)) {
                CustomSplashPositionUtil.instance.splashKey = thirdPositionKey
            }
            if (!TextUtils.isEmpty(fourthPositionKey)) {
                CustomSplashPositionUtil.instance.splashSlot = fourthPositionKey
            }
            clearAllPositionKeys()
            currentState = STATE_IDLE
            resetAnimator()
            recordPullUpTime()
        }
    }

    private fun refreshMaxCount(): Int {
        val newMaxCount = SplashConfig.getInstance().getAutoPullUpMaxTimes()
        if (newMaxCount >= 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + newMaxCount
            maxCount = newMaxCount
        }
        return maxCount
    }

    private fun refreshPullUpDelay(): Long {
        val newDelay = SplashConfig.getInstance().getFirstPullUpDelay()
        if (newDelay >= 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + newDelay
            pullUpDelayMs = newDelay * 1000
        }
        return pullUpDelayMs
    }

    private fun refreshIntervalMs(): Long {
        val allSeconds = SplashConfig.getInstance().getPullUpIntervalSeconds()
        if (allSeconds >= 0) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + allSeconds
            intervalMs = allSeconds * 1000
        }
        return intervalMs
    }

    fun restartCheckPullUp() {
        // 1. 检查状态
        if (canPullUp()) {
            // 2. 先取消，再注册
            ThreadUtils2.removeFromMain(checkPullUpRunnable)
            // 3. 重新注册Runnable
            ThreadUtils2.postToMain(checkPullUpRunnable)
        }
    }

    fun canPullUp(): Boolean {
        if (AdSettings.getInstance().isBlocked()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if (!SplashConfig.getInstance().hasPullUpConfig()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if (isCountExceeded()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if (isWithinInterval()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        return true
    }

    fun clearAllPositionKeys() {
        firstPositionKey = ""
        secondPositionKey = ""
        thirdPositionKey = ""
        fourthPositionKey = ""
    }

    fun ensureScheduled() {
        if (!updateState(false) &&
            !ComponentManager.getInstance().getYYWBusinessService().isVipUser()) {
            scheduleNextPullUp()
        }
    }

    fun scheduleNextPullUp() {
        // 判断配置是否允许拉起
        if (!SplashConfig.getInstance().hasPullUpConfig()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return
        }

        val countExceeded = AdSettings.getInstance().isBlocked() || isCountExceeded()
        val withinInterval = !countExceeded && isWithinInterval()
        val delay: Long

        if (countExceeded) {
            // 次数用完，延迟到下一天零点
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            delay = calendar.timeInMillis - System.currentTimeMillis()
            ThreadUtils2.removeFromMain(pullUpRunnable)
            ThreadUtils2.postMainDelayed(pullUpRunnable, delay)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val prefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val delayMinutes = delay / 1000 / 60
            val message = prefix + delayMinutes + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val detail = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                com.blankj.utilcode.util.TimeUtils.millis2String(System.currentTimeMillis()) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) +
                com.blankj.utilcode.util.TimeUtils.millis2String(calendar.timeInMillis) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + delayMinutes +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        } else if (withinInterval) {
            // 间隔未到，延迟到下一个间隔
            val timestamps = getPullUpTimestamps()
            val lastTime = if (timestamps != null && !timestamps.isEmpty()) {
                // 时间戳升序，最后一个元素是最新时间
                timestamps[timestamps.lastIndex]
            } else {
                0L
            }
            val nextAllowed = refreshIntervalMs() + lastTime
            delay = nextAllowed - System.currentTimeMillis()

            if (delay > 0) {  // 只在delay > 0时才重新安排
                ThreadUtils2.removeFromMain(pullUpRunnable)
                ThreadUtils2.postMainDelayed(pullUpRunnable, delay)
            }
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val prefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val lastTimeStr = com.blankj.utilcode.util.TimeUtils.millis2String(lastTime)
            val intervalLabel = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val currentIntervalMs = refreshIntervalMs()
            val message = prefix + lastTimeStr + intervalLabel + currentIntervalMs / 1000 +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + com.blankj.utilcode.util.TimeUtils.millis2String(nextAllowed) +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + delay / 1000 +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    fun clearTimestamps() {
        getPullUpTimestamps()?.clear()
        AppCacheStore.savePullUpTimestamps(getPullUpTimestamps() ?: ArrayList())
    }

    fun filterValidTimestamps(timestamps: List<Long>?): CopyOnWriteArrayList<Long>? {
        if (timestamps == null) {
            return null
        }

        val now = System.currentTimeMillis()

        val validTimestamps = CopyOnWriteArrayList<Long>()
        for (timestamp in timestamps) {
            // 使用TimeUtils.isSameDay判断是否为今天
            if (TimeUtils.isSameDay(timestamp, now)) {
                validTimestamps.add(timestamp)
            }
        }

        return validTimestamps
    }

    fun cancelCallbacks() {
        ThreadUtils2.removeFromMain(pullUpRunnable)
        ThreadUtils2.removeFromMain(startAnimatorAndPullUpRunnable)
        ThreadUtils2.removeFromMain(checkPullUpRunnable)
    }

    fun isWithinInterval(): Boolean {
        val timestamps = getPullUpTimestamps()
        val lastTime = if (timestamps != null && !timestamps.isEmpty()) {
            // 时间戳升序，最后一个元素是最新时间
            timestamps[timestamps.lastIndex]
        } else 0L
        val timeSinceLastPullUp = System.currentTimeMillis() - lastTime
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val prefix = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val debugMsg = prefix + (timeSinceLastPullUp / 1000) +
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (refreshIntervalMs() / 1000) + ""
        return lastTime > 0 && timeSinceLastPullUp < refreshIntervalMs()
    }

    fun isCountExceeded(): Boolean {
        val timestamps = getPullUpTimestamps()
        val count = timestamps?.size ?: 0
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val countKey =
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + count +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + refreshMaxCount()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        val timestampStr = getPullUpTimestamps()?.map { com.blankj.utilcode.util.TimeUtils.millis2String(it) }
        timestampStr.toString()

        return count > 0 && count >= refreshMaxCount()
    }

    fun updateState(fromCallback: Boolean): Boolean {
        if (AdSettings.getInstance().isBlocked()) {
            currentState = STATE_IDLE
            return false
        }

        if (!canPullUp()) {
            currentState = STATE_IDLE
            resetAnimator()
            return false
        }

        // 用户在VIP状态下，不能拉起
        if (ComponentManager.getInstance().getYYWBusinessService().isVipUser()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            currentState = STATE_IDLE
            resetAnimator()
            return false
        } else {
            if (isNotSameDay()) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                currentState = STATE_ACTIVE
            } else {
                // 否则等待（今天已经拉起的，不再拉一次）
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                currentState = STATE_WAITING
            }
        }

        // 每次拉起前进行状态检查，只有在最终条件下才进行拉起
        if (getStateOrDefault() == STATE_IDLE) {
            // 空闲状态，不处理
            resetAnimator()
            return false
        } else if (getStateOrDefault() == STATE_ACTIVE) {
            // 今日未拉起，执行拉起
            DotUtils.cuReportRed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            WallpaperEngine.getInstance().init()
            WallpaperEngine.getInstance().stopWallpaper()
            WallpaperEngine.getInstance().showBall(true)
            // 取消待执行的Runnable，防止堆积
            ThreadUtils2.removeFromMain(startAnimatorAndPullUpRunnable)
            ThreadUtils2.postMainDelayed(startAnimatorAndPullUpRunnable, refreshPullUpDelay())

            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + refreshPullUpDelay() / 1000 +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return true
        } else if (getStateOrDefault() == STATE_WAITING) {
            // 今日已拉起，不管是回调还是主动进入都置为等待拉起状态
            DotUtils.cuReportRed(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            if (fromCallback) {
                // 取消正在执行的
                ThreadUtils2.removeFromMain(checkPullUpRunnable)
                // 安排新任务
                ThreadUtils2.postToMain(checkPullUpRunnable)
            }
            WallpaperEngine.getInstance().init()
            WallpaperEngine.getInstance().stopWallpaper()
            return true
        }

        currentState = STATE_IDLE
        return false
    }

    fun isNotSameDay(): Boolean {
        val lastTime = AppCacheStore.getLastPullUpTime()
        // 检查是否首次拉起（从未拉起过）或不是同一天
        return lastTime <= 0 || !TimeUtils.isSameDay(lastTime, System.currentTimeMillis())
    }

    fun recordPullUpTime() {
        val timestamps = getPullUpTimestamps()
        timestamps?.add(System.currentTimeMillis())
        AppCacheStore.savePullUpTimestamps(getPullUpTimestamps())
    }

    /**
     * 取消动画+拉起的延迟任务
     */
    fun cancelCheckPullUp() {
        ThreadUtils2.removeFromMain(startAnimatorAndPullUpRunnable)
    }
}
