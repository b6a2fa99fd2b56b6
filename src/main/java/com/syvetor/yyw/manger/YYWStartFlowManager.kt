package com.syvetor.yyw.manger

import android.app.Activity
import android.provider.Settings
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.syh.bean.AdRequest
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.ad.AdPresenter
import com.syvetor.yyw.ad.EndpointConfig
import com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity
import com.syvetor.yyw.permission.DrawOverlayAgainDialog
import com.syvetor.yyw.permission.DrawOverlayDialog
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity
import com.syvetor.yyw.stats.StatsReporter
import com.syvetor.yyw.utils.LaunchRouter
import com.syvetor.yyw.wallpager.WallpaperBitmapProvider
import com.syvetor.yyw.wallpager.WallpaperEngine
import com.syvetor.yyw.wallpager.WallpaperSetupChecker

/**
 * 描述：启动流程：按流程类型添加桌面组件、引导开启悬浮窗权限与设置动态壁纸，设置后展示开屏广告页并通知主页继续
 */
class YYWStartFlowManager private constructor() {

    /**
     * 流程类型
     */
    object START_FLOW_TYPE {
        const val NOT_GO_YYW_FLOW = 0
        const val PIN_AND_LAUNCH = 1
        const val PIN_ONLY = 2
        const val LAUNCH_ONLY = 3
    }

    var flowType: Int = START_FLOW_TYPE.NOT_GO_YYW_FLOW

    /** 壁纸流程进行中，主页等待结果 */
    private var pendingFlag = false
    private var splashPending = false
    private var wallpaperPending = false
    private var wallpaperSkipped = false

    /**
     * 按流程类型开始流程
     */
    fun startFlow(flowStatus: Int) {
        flowType = flowStatus
        if (flowType == START_FLOW_TYPE.NOT_GO_YYW_FLOW) {
            return
        }
        scheduleAction(this, StartRequestAction(this))
    }

    /** 本次没有进入壁纸设置 */
    fun isWallpaperSkipped(): Boolean = wallpaperSkipped

    /** 启动流程还在等待壁纸或开屏 */
    fun isPending(): Boolean = pendingFlag || splashPending || wallpaperPending

    fun setSplashPending(pending: Boolean) {
        splashPending = pending
    }

    fun setWallpaperPending(pending: Boolean) {
        wallpaperPending = pending
    }

    /**
     * 壁纸页停留过久时回到应用并按需展示开屏
     */
    fun showKpOnMain(showSplash: Boolean) {
        splashPending = showSplash
        if (showSplash) {
            AppOpenManager.getInstance().forceReopen()
        }
        LaunchRouter.launchOrReport(true, showSplash)
    }

    companion object {
        private val instance = YYWStartFlowManager()

        @JvmStatic
        fun getInstance(): YYWStartFlowManager = instance

        fun setPendingFlag(manager: YYWStartFlowManager, pending: Boolean) {
            manager.pendingFlag = pending
        }

        fun isPinAndLaunchFlow(manager: YYWStartFlowManager): Boolean =
            manager.flowType == START_FLOW_TYPE.PIN_AND_LAUNCH

        fun isPinOnlyFlow(manager: YYWStartFlowManager): Boolean =
            manager.flowType == START_FLOW_TYPE.PIN_ONLY

        fun isLaunchOnlyFlow(manager: YYWStartFlowManager): Boolean =
            manager.flowType == START_FLOW_TYPE.LAUNCH_ONLY

        /**
         * 在主线程执行流程的下一步
         */
        fun scheduleAction(manager: YYWStartFlowManager, action: () -> Unit) {
            ThreadUtils2.postToMain { action() }
        }

        /**
         * 打开壁纸设置流程：需要时先引导开启悬浮窗权限，再打开壁纸权限页
         */
        fun launchWallpaperPage(manager: YYWStartFlowManager) {
            val finishCallback = object : Callback<Boolean>() {
                override fun onResult(data: Boolean?) {
                    manager.setWallpaperPending(false)
                }
            }
            if (WallpaperSetupChecker.isOwnWallpaperActive(AppContext.getContext()) ||
                WallpaperRequestTracker.getInstance().isWallpaperRequestLimitReached()
            ) {
                manager.wallpaperSkipped = true
                scheduleAction(manager, WallpaperNotEnableAction(finishCallback))
                return
            }
            manager.wallpaperSkipped = false
            requestOverlayThen(manager) {
                openWallpaperPermission(manager, finishCallback)
            }
        }

        private fun openWallpaperPermission(manager: YYWStartFlowManager, finishCallback: Callback<Boolean>) {
            manager.setWallpaperPending(true)
            setPendingFlag(manager, true)
            StatsReporter.setNeedSettingDesktopPaper(true)
            WallPagerCheckPermissionActivity.checkPermission(
                false,
                WallpaperPermissionListener(
                    true,
                    Runnable { WallpaperBitmapProvider.getInstance().cancelAndRelease() },
                    JustWallpaperFinishAction(manager),
                    manager,
                    finishCallback
                )
            )
        }

        /**
         * 需要悬浮窗权限时先弹出说明弹窗，用户开启或拒绝后继续
         */
        private fun requestOverlayThen(manager: YYWStartFlowManager, next: () -> Unit) {
            val context = AppContext.getContext()
            val activity: Activity? = ActivityUtils.getTopActivity()
            if (Settings.canDrawOverlays(context) || !WallpaperSetupChecker.isWeChatNotInstalled() || activity == null) {
                next()
                return
            }
            val allow = OverlayRejectAllow(next)
            val reject = OverlayRejectCallback(next)
            val permissionCallback = object : CanDrawOverlaysPermissionActivity.OverlayPermissionCallback {
                override fun onGranted() {
                    allow()
                }

                override fun onDenied() {
                    reject()
                }
            }
            val dialog = DrawOverlayDialog(activity)
            dialog.openListener = Runnable {
                dialog.dismiss()
                CanDrawOverlaysPermissionActivity.checkPermission(permissionCallback)
            }
            dialog.closeListener = Runnable {
                dialog.dismiss()
                reject()
            }
            dialog.rejectListener = Runnable {
                dialog.dismiss()
                val againDialog = DrawOverlayAgainDialog(activity)
                againDialog.openListener = Runnable {
                    againDialog.dismiss()
                    CanDrawOverlaysPermissionActivity.checkPermission(permissionCallback)
                }
                againDialog.closeListener = Runnable {
                    againDialog.dismiss()
                    reject()
                }
                againDialog.rejectListener = Runnable {
                    againDialog.dismiss()
                    reject()
                }
                againDialog.show()
            }
            dialog.show()
        }

        /**
         * 壁纸设置完成：本应用的壁纸已生效时加载开屏广告并打开广告页，然后交回结果
         */
        fun finishSetWallpaper(manager: YYWStartFlowManager, isUserOurWallPaper: Boolean, finishRunnable: Callback<Boolean>) {
            val wallpaperSet = WallpaperSetupChecker.isOwnWallpaperActive(AppContext.getContext())
            if (wallpaperSet) {
                WallpaperEngine.getInstance().startWallpaper()
                val request = AdRequest()
                request.setPositionId(EndpointConfig.getFallbackHost(false))
                request.setContext(AppContext.getContext())
                val loader = AdPresenter(request)
                loader.setAdListener(WallpaperOpenCallback(loader, request, isUserOurWallPaper, manager))
                loader.loadAd()
            }
            finishRunnable.onResult(wallpaperSet)
        }
    }
}
