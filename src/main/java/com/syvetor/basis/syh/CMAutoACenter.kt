/*
 * Keeps a rotating preload cycle going over a list of positions, and also runs one-off manual
 * loads, through a single shared instance. startAutoLoad builds autoList and points each loader's
 * callback at autoLoadCallback. loadNext picks the next position in turn and starts that loader
 * when it has no valid caches; otherwise it runs autoLoadCallback at once. autoLoadCallback
 * rescans every position, reports the result to loadedCallback, and then either loads the next
 * position or posts a delayed loadNext on the main-thread handler. cachedTimes is shared by both
 * modes and records when each ad code was first seen.
 */
package com.syvetor.basis.syh

import android.os.Handler
import android.os.Looper
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.basis.utils.TimeUtils2
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ConcurrentHashMap

class CMAutoACenter {
    companion object {
        /**
         * Values passed to the caller's status callbacks; the private STATE_* constants below
         * track the cycle itself.
         */
        const val STATE_LOADING = 1
        const val STATE_LOADED = 2

        @JvmField
        val TAG: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private const val STATE_IDLE = 0x00
        private const val STATE_RUNNING = 0x01
        private const val STATE_PAUSED = 0x02
        private const val STATE_RESUMED = 0x03
        private const val STATE_STOPPED = 0x04
        private val lazyInstance: CMAutoACenter by lazy { CMAutoACenter() }

        fun getInstance(): CMAutoACenter {
            return lazyInstance
        }

    }

    var autoLoadEnabled: Boolean = false
    private var state: Int = STATE_IDLE
    /**
     * Limits each scan pass to one PostCacheEvent; only autoLoadCallback resets it, at the start
     * of its pass.
     */
    private var eventPosted: Boolean = false
    private var allCached: Boolean = false

    private var loadedCallback: ((String, Map<String, Set<ValidCache>>) -> Unit)? = null
    private var statusCallback: ((Int) -> Unit)? = null

    private val autoEntries = ConcurrentHashMap<String, SyhPositionLoader>()
    private val manualEntries = ConcurrentHashMap<String, SyhPositionLoader>()
    /**
     * Maps position to ad code to the wall-clock time that code was first seen, and is pruned to
     * the codes the service still returns.
     */
    private val cachedTimes = ConcurrentHashMap<String, ConcurrentHashMap<String, Long>>()

    var sourceName: String = ""
    var timeoutSeconds = 300.0
    private var adCount: Int = 1
    private val autoList = ArrayList<SyhPositionLoader>()
    private var currentIndex = -1
    /**
     * Lazy main-looper handler, so every delayed retry runs loadNext on the main thread.
     */
    private val handlerHolder = lazy { Handler(Looper.getMainLooper()) }
    private val handler: Handler
        get() = handlerHolder.value

    /**
     * A value of zero or less means scheduleRetry posts nothing and the cycle goes idle.
     */
    private var delayMillis = -1L
    private var autoLoadCallback:
            (originPos: String, SyhPositionLoader?) -> Unit = { originPos, loader ->
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val callbackMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originPos +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val entryLoadedList = HashMap<String, Set<ValidCache>>()
        eventPosted = false
        var cachedIndex = -1
        autoList.forEachIndexed { i, entry ->
            val curPos = entry.position
            // Keeps the index of the reporting position, or -1 for the empty position sent by
            // loadNext, which becomes 0 after the increment below.
            if (curPos == originPos) {
                cachedIndex = i
            }
            val validVipAdCaches = queryValidCaches(entry)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val cacheMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + curPos +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + validVipAdCaches + ""
            // Only positions with at least one valid cache enter the reported map, so its key
            // count is the number of filled positions.
            if (!validVipAdCaches.isEmpty()) {
                val sortedCaches = sortedSetOf<ValidCache>()
                entryLoadedList[curPos] = sortedCaches
                sortedCaches.addAll(validVipAdCaches)
            }
        }
        loadedCallback?.invoke(originPos, entryLoadedList)
        if (entryLoadedList.keys.size < adCount) {
            // Example with positions A, B and C and adCount 2, where only one position is filled:
            // a report from A (index 0) gives 1, which is below 2, so loading continues
            // immediately; a report from B gives 2, so the cycle waits for a retry.
            cachedIndex++
            if (cachedIndex < adCount) {
                loadNext()
            } else {
                //没加载完，但是轮询了一遍都没加载到，这边延迟一下，继续循环
                scheduleRetry()
            }
        } else {
            //加载完成了，也同样延迟，进入下次回收缓存
            scheduleRetry()
        }
    }

    /**
     * Returns an empty set for a loader that is not started, and leaves cachedTimes untouched. The
     * set is ordered by ValidCache's own comparison, so caches that compare equal are kept once.
     */
    private fun queryValidCaches(entry: SyhPositionLoader): Set<ValidCache> {
        if (!entry.isStarted()) return emptySet()
        val position = entry.position
        val validVipAdCaches = sortedSetOf<ValidCache>()
        val cachedAdIds = sortedSetOf<String>()
        val caches =
            ComponentManager.getInstance().getSyhService().getValidCaches(position, 6)

        // Creates the per-position time map on first use, so the null checks below only guard the
        // lookup.
        if (!cachedTimes.containsKey(position)) {
            cachedTimes[position] = ConcurrentHashMap()
        }
        val cachedAdIdAndCacheTimes = cachedTimes[position]
        caches.forEach {
            val validAdId: String? = it.adCode
            if (validAdId != null) {
                validVipAdCaches.add(it)
                cachedAdIds.add(validAdId)
                // Records the time only on the first sighting, so a cache that stays valid keeps
                // its original time.
                if (cachedAdIdAndCacheTimes != null &&
                    !cachedAdIdAndCacheTimes.containsKey(validAdId)
                ) {
                    val cacheTime = TimeUtils2.toWallClock(it.timestamp)
                    cachedAdIdAndCacheTimes[validAdId] = cacheTime
                    // 只发送一次
                    if (!eventPosted) {
                        eventPosted = true
                        // Posted to the main thread, and only for the first new code found since
                        // eventPosted was last reset.
                        ThreadUtils2.postToMain {
                            val e = PostCacheEvent()
                            e.cacheItem = it
                            EventBus.getDefault().post(e)
                        }
                    }
                }
            }
        }
        // Drops codes the service no longer returns, so getCachedTime returns -1 for them
        // afterwards; ConcurrentHashMap allows this removal while its keys are being iterated.
        cachedAdIdAndCacheTimes?.keys?.forEach {
            if (!cachedAdIds.contains(it)) cachedAdIdAndCacheTimes.remove(it)
        }
        return validVipAdCaches
    }

    /**
     * True for an empty list; otherwise each position needs a non-empty time map, meaning at least
     * one code was seen in its last scan.
     */
    private fun isAllCached(): Boolean {
        if (autoList.isEmpty()) return true
        autoList.forEach { entry ->
            val position = entry.position
            if (!cachedTimes.containsKey(position)) return false

            val cachedAdIdAndCacheTimes = cachedTimes[position] ?: return false
            if (cachedAdIdAndCacheTimes.isEmpty()) return false
        }
        return true
    }

    private fun scheduleRetry() {
        // Each retry re-enters loadNext, which first clears any other pending posts, so at most
        // one retry is queued at a time.
        if (delayMillis > 0L) {
            val scheduleMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + delayMillis +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            handler.postDelayed({
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                loadNext()
            }, delayMillis)
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * 自动预加载广告
     */
    fun startAutoLoad(
        positions: List<String>,
        adCount: Int,
        delayMillis: Long,
        statusCallback: (Int) -> Unit,
        loadedCallback: (String, Map<String, Set<ValidCache>>) -> Unit
    ) {
        val startMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adCount +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + delayMillis +
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        state = STATE_RUNNING
        allCached = false
        handler.removeCallbacksAndMessages(null)
        // Clamped to the number of positions, e.g. adCount 5 with 3 positions gives 3, so the
        // threshold in autoLoadCallback can be reached.
        this.adCount = minOf(adCount, positions.size)
        this.delayMillis = delayMillis
        this.statusCallback = statusCallback
        this.loadedCallback = loadedCallback
        // Detaches the previous run's loaders before the list is rebuilt; autoEntries keeps them,
        // so a repeated position reuses the same loader.
        clearAutoEntries()
        positions.forEach { pos ->
            val entry = getOrCreateAutoEntry(pos)
            entry.callback = { loader: SyhPositionLoader? ->
                this.statusCallback?.invoke(STATE_LOADED)
                autoLoadCallback(entry.position, loader)
            }
            autoList.add(entry)
        }
        // currentIndex is not reset, so the rotation resumes after the last index used and wraps
        // if the new list is shorter.
        loadNext()
    }

    private fun loadNext() {
        // A retry or loader callback that arrives while paused stops here; resume restarts the
        // cycle.
        if (state == STATE_PAUSED) return
        handler.removeCallbacksAndMessages(null)
        allCached = isAllCached()
        val stateMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + autoLoadEnabled
        // With autoLoadEnabled set, the cycle stops once all positions are cached. Without it,
        // autoLoadCallback rescans and reports, which usually ends in a delayed retry.
        if (autoLoadEnabled) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            if (allCached) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                stop()
                return
            }
        } else {
            if (allCached) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                autoLoadCallback("", null)
                return
            }
        }
        if (autoList.isEmpty()) return

        // Round robin: with 3 entries, index 2 becomes 3 and wraps to 0.
        currentIndex++
        if (autoList.size <= currentIndex) {
            currentIndex = 0
        }
        val currentEntry = autoList[currentIndex]
        val validVipAdCaches = queryValidCaches(currentEntry)
        val positionMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentEntry.position

        //缓存为空，发起加载
        if (validVipAdCaches.isEmpty()) {
            val requestMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentEntry.position +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            statusCallback?.invoke(STATE_LOADING)
            // The loader's callback later reports STATE_LOADED and runs autoLoadCallback.
            currentEntry.load()
        } else {
            //缓存不为空，继续下一次循环
            val cachedMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + currentEntry.position +
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            statusCallback?.invoke(STATE_LOADING)
            // autoLoadCallback 已按缓存数决定继续下一个或延迟进入下一轮
            autoLoadCallback(currentEntry.position, currentEntry)
            statusCallback?.invoke(STATE_LOADED)
        }
    }

    private fun getOrCreateAutoEntry(originPoint: String): SyhPositionLoader {
        return if (autoEntries.containsKey(originPoint)) {
            autoEntries[originPoint] ?: SyhPositionLoader(originPoint).also {
                autoEntries[originPoint] = it
            }
        } else {
            SyhPositionLoader(originPoint).also {
                autoEntries[originPoint] = it
            }
        }
    }

    /**
     * Only acts while running or resumed, so a stopped cycle cannot be paused.
     */
    fun pause() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (state != STATE_RUNNING && state != STATE_RESUMED) return
        state = STATE_PAUSED
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs loadNext immediately instead of waiting for the delay.
     */
    fun resume() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        if (state != STATE_PAUSED) return
        state = STATE_RESUMED
        loadNext()
    }

    /**
     * 手动预加载广告
     */
    fun loadManual(
        originPoint: String,
        statusCallback: (status: Int) -> Unit,
        adLoadedCallback: (mgrs: Set<ValidCache>) -> Unit
    ) {
        val manualMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + originPoint
        val entry = getOrCreateManualEntry(originPoint)
        statusCallback.invoke(STATE_LOADING)
        entry.callback = { loader: SyhPositionLoader? ->
            statusCallback.invoke(STATE_LOADED)
            val validVipAdCaches: Set<ValidCache> = queryValidCaches(entry)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val resultMessage = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + validVipAdCaches
            adLoadedCallback.invoke(validVipAdCaches)
        }
        entry.load()
    }

    /**
     * Returns -1 when either the position or the code is unknown.
     */
    fun getCachedTime(position: String, validAdId: String): Long {
        if (cachedTimes.containsKey(position)) {
            val cachedAdIdAndCacheTimes = cachedTimes[position]
            if (cachedAdIdAndCacheTimes != null && cachedAdIdAndCacheTimes.containsKey(validAdId))
                return cachedAdIdAndCacheTimes[validAdId] ?: -1L
        }
        return -1L
    }

    /**
     * Setting STOPPED makes pause and resume ignore calls until startAutoLoad runs again.
     * Resetting delayMillis keeps a late loader callback from scheduling another retry, and
     * autoLoadEnabled is left as it is.
     */
    fun stop() {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        state = STATE_STOPPED
        handler.removeCallbacksAndMessages(null)
        delayMillis = -1L
        statusCallback = null
        loadedCallback = null
        clearAutoEntries()
    }

    /**
     * The elvis branch also covers an entry removed between the containsKey check and the get.
     */
    private fun getOrCreateManualEntry(originPoint: String): SyhPositionLoader {
        return if (manualEntries.containsKey(originPoint)) {
            manualEntries[originPoint] ?: SyhPositionLoader(originPoint).also {
                manualEntries[originPoint] = it
            }
        } else {
            SyhPositionLoader(originPoint).also {
                manualEntries[originPoint] = it
            }
        }
    }

    /**
     * Clearing the callbacks keeps late completions from a discarded list from reaching
     * autoLoadCallback.
     */
    private fun clearAutoEntries() {
        autoList.forEach { entry ->
            entry.callback  = null
        }
        autoList.clear()
    }

}
