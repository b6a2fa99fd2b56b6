/*
 * Schedules a delayed close of a shown ad and reports how it ended. scheduleDismiss reads a delay
 * in seconds from the config and posts dismissRunnable on the main thread. When it fires,
 * tryShowAd either finishes the non-BaseActivity activities at once (when AdSettings blocks), or
 * stores a pendingTask for flushPending that races an 8-second timeout. The ad source, hot flag
 * and pending task live in the companion, so every instance shares them. cancel clears them and
 * both handlers.
 */
package com.syvetor.basis.ad

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.ad2.AdController
import com.syvetor.basis.base.activity.BaseActivity
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.statistics.StatisticsReporter
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.SystemBarUtils
import com.syvetor.vipgift.StringDecryptor
import org.json.JSONObject

class AdDisplayManager private constructor() {

    companion object {

        @JvmField
        val DECRYPTED_TEXT: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        private var pendingTask: Runnable? = null

        /**
         * Taken from SplashConfigCache in scheduleDismiss; it picks the reason text and is passed
         * to the delay check in tryShowAd.
         */
        private var hotFlag = false

        private var currentAdSource: AdController? = null

        @JvmStatic
        val instance = SingletonHolder.manager
    }

    private val dismissHandler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from dismissHandler so that rescheduling a dismissal does not drop a pending
     * timeout.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())


    private val dismissRunnable = Runnable {
        tryShowAd(this@AdDisplayManager)
    }

    /**
     * Finishes each listed activity that is not a BaseActivity. Only if at least one was finished
     * does it release the listener relay and notify the session that the ad closed.
     */
    private fun finishOtherActivities() {
        val activityList = ActivityUtils.getActivityList()
        var finished = false
        if (activityList != null && activityList.isNotEmpty()) {
            for (activity in activityList) {
                if (activity is BaseActivity) {
                    continue
                }
                activity.finish()
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                finished = true
            }

            if (finished) {
                currentAdSource?.let {
                    (it.listener as? AdController.AdEventRelay)?.release()
                    it.session?.notifyClosed()
                }
            }
        }
    }


    /**
     * A missing key (-1) or a value of 0 or less schedules nothing and leaves currentAdSource
     * unchanged. A value of 5 posts the dismissal after 5000 ms.
     */
    fun scheduleDismiss(config: JSONObject, adSource: AdController?) {
        val delayMs = config.optLong(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), -1)
        hotFlag = SplashConfigCache.getInstance().isSplashAllowed()
        (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + config
                + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adSource?.adInfo?.sourceType?.desc)
        if (delayMs > 0) {
            // Any earlier scheduled dismissal is dropped, so only the latest call takes effect.
            dismissHandler.removeCallbacksAndMessages(null)
            dismissHandler.postDelayed(dismissRunnable, delayMs * 1000)
            currentAdSource = adSource
        }
    }

    fun cancel() {
        currentAdSource = null
        pendingTask = null
        dismissHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    /**
     * Runs the task before removing the timeout, so the dismissal report wins the race. If the
     * timeout already fired, pendingTask is null and nothing runs.
     */
    fun flushPending() {
        pendingTask?.run()
        pendingTask = null
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    private object SingletonHolder {
        val manager = AdDisplayManager()
    }


    /**
     * Clearing pendingTask here makes a later flushPending do nothing.
     */
    private fun onTimeout(reason: String) {
        pendingTask = null
        StatisticsReporter.reportTimeout(currentAdSource?.session, currentAdSource?.adInfo, reason)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        currentAdSource = null
    }

    private fun finishAdDisplay(reason: String, manager: AdDisplayManager) {
        StatisticsReporter.reportDismissed(currentAdSource?.session, currentAdSource?.adInfo, reason)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        manager.finishOtherActivities()
        currentAdSource = null
    }

    private fun tryShowAd(manager: AdDisplayManager) {
        if (AdSettings.getInstance().isBlocked) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            manager.finishOtherActivities()
            currentAdSource = null
            return
        }

        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // The reason depends on hotFlag and, when it is set, on whether SystemBarUtils reports a
        // pending check.
        val reason = if (hotFlag) {
            if (SystemBarUtils.isCheckPending()) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            } else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }

        // Runs from flushPending(); dropped again if the timeout fires first.
        pendingTask = Runnable { finishAdDisplay(reason, manager) }
        // When this is true, flushPending has up to 8000 ms to run the task before onTimeout
        // reports a timeout instead.
        val shouldDelay = ComponentManager.getInstance().getYYWService().isEnabled(hotFlag)
        if (shouldDelay) {
            timeoutHandler.postDelayed({ onTimeout(reason) }, 8000)
        } else {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            pendingTask = null
            currentAdSource = null
        }
    }
}
