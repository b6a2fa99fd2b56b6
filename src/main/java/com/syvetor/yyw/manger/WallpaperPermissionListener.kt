/*
 * Listener for the wallpaper permission activity that records the outcome in stats and caches,
 * then finishes the set-wallpaper flow. On a grant or a denial, a non-null resultCallback receives
 * the result, the manager's wallpaper-pending flag is cleared 500 ms later, and the finishing step
 * is scheduled through the manager. With no resultCallback, the finish happens at once. The page
 * is pushed onto the hot-alive stack when it is created and removed when it is resumed.
 */
package com.syvetor.yyw.manger

import com.syvetor.basis.ad.HotAlivePageInfo
import com.syvetor.basis.ad.HotAliveStack
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.cache.AppCacheStore
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity
import com.syvetor.yyw.stats.OverlayStats
import com.syvetor.yyw.stats.SplashTracker
import com.syvetor.yyw.stats.WallpaperEventReporter
import com.syvetor.yyw.utils.HookEventSender

class WallpaperPermissionListener(
    private val isUserOurWallPaper: Boolean,
    private val dismissRunnable: Runnable,
    private val resultCallback: ((Boolean) -> Unit)?,
    private val manager: YYWStartFlowManager,
    private val finishRunnable: Callback<Boolean>
) : WallPagerCheckPermissionActivity.WallpaperPermissionCallback {

    override fun onCreateFinished() {
        val page = HotAlivePageInfo.ActivityName()
        page.className = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        HotAliveStack.getInstance().pushPage(HotAlivePageInfo.ofActivityName(page))
    }

    override fun onBeforeFinish() {
        dismissRunnable.run()
        WallpaperRequestTracker.getInstance().recordWallpaperRequest()
    }

    override fun onGranted() {
        HookEventSender.sendWallpaperAllowed()
        OverlayStats.onOverlayEnabled(true)
        AppCacheStore.setWallpaperEnabled(true)

        // 根据 resultCallback 是否存在来决定流程分支
        if (resultCallback != null) {
            resultCallback.invoke(true)

            // The flag is cleared 500 ms later rather than at once, so it is still set while the
            // scheduled finish is queued.
            ThreadUtils2.postMainDelayed({ resetFlagAfterAllow(manager) }, 500)

            // 执行结束动作
            YYWStartFlowManager.scheduleAction(manager, SetWallpaperAllowFinish(manager, isUserOurWallPaper, finishRunnable))
        } else {
            // Without a result callback, the finish runs immediately and the pending flag is left
            // unchanged here.
            YYWStartFlowManager.finishSetWallpaper(manager,isUserOurWallPaper,finishRunnable)
        }
    }

    override fun onDenied() {
        OverlayStats.onOverlayEnabled(false)
        AppCacheStore.setWallpaperEnabled(false)

        // 根据 resultCallback 是否存在来决定流程分支
        if (resultCallback != null) {
            resultCallback.invoke(false)

            ThreadUtils2.postMainDelayed({ resetFlagAfterReject(manager) }, 500)

            YYWStartFlowManager.scheduleAction(manager, SetWallpaperRejectFinish(finishRunnable))
        } else {
            // Only this path also records the overlay permission as denied and clears the
            // overlay-requested cache before reporting false.
            OverlayStats.onOverlayPermission(false)
            AppCacheStore.setOverlayRequested(false)
            finishRunnable.onResult(false)

            // Unlike the allow path, this no-callback branch also clears the pending flag 500 ms
            // later.
            ThreadUtils2.postMainDelayed({ resetFlagAfterDismiss(manager) }, 500)
        }
    }

    override fun onResumed() {
        val page = HotAlivePageInfo.ActivityName()
        page.className = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        HotAliveStack.getInstance().removePage(HotAlivePageInfo.ofActivityName(page))
    }

    override fun onLiveWallpaperSet() {
        SplashTracker.setFromSystemPermissionPage(true)
        WallpaperEventReporter.reportWallpaperOpened(isUserOurWallPaper)
    }

    companion object {
        /**
         * All three helpers clear the same pending flag and differ only in which path schedules
         * them.
         */
        private fun resetFlagAfterReject(manager: YYWStartFlowManager) {
            manager.setWallpaperPending(false)
        }

        private fun resetFlagAfterAllow(manager: YYWStartFlowManager) {
            manager.setWallpaperPending(false)
        }

        private fun resetFlagAfterDismiss(manager: YYWStartFlowManager) {
            manager.setWallpaperPending(false)
        }
    }
}
