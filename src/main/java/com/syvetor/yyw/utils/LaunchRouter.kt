/*
 * Routes a launch to one of two targets. If the user is logged in, it navigates through ARouter to
 * a route. Otherwise it relaunches the app's own package through AppUtils. The choice depends on
 * AdSettings (shouldShowAd, isNewUserFlag, isAgreed), SplashConfigCache flags, login state and the
 * YYW business service. When a splash is enabled or allowed,
 * SplashTracker.determineLaunchSource(true) is recorded and the work runs inside
 * SystemBarUtils.runIfAllowed; otherwise false is recorded and the work runs at once. Work that
 * must wait for consent is either registered in RunnableRegistry as a task that unregisters itself
 * or handed to the main service's runWhenReady/runAfterCheck. The launched flag is the only
 * mutable state this object owns.
 */
package com.syvetor.yyw.utils

import com.blankj.utilcode.util.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.callback.ActionCallback
import com.syvetor.basis.componentprovider.yyw.IYYWBusinessService
import com.syvetor.basis.componentprovider.yyw.YYWBusinessEmptyService
import com.syvetor.basis.ad.PushInfoHolder
import com.syvetor.basis.ad.SplashConfigCache
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.SystemBarUtils
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.bean.ClickLimitCacheBean
import com.syvetor.yyw.clicklimit.ClickLimitManager
import com.syvetor.yyw.manger.AppOpenManager
import com.syvetor.yyw.manger.RunnableRegistry
import com.syvetor.yyw.manger.WallpaperConfigManager
import com.syvetor.yyw.stats.SplashTracker
import com.syvetor.yyw.stats.StatsReporter
import org.json.JSONException
import org.json.JSONObject

/**
 * 冷启动路由统一决策。
 */
object LaunchRouter {

    /** 是否已通过 launchWithExtras 启动 */
    var launched = false

    /** 共享的 launch action */
    private val launchAction = ActionCallback {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // One shared instance; LaunchOnReadyTask reaches it through getLaunchAction, so any change
        // here also changes the deferred launch path.
        launchMain()
    }

    /** 获取共享的 launch action */
    @JvmStatic
    fun getLaunchAction(): ActionCallback = launchAction

    /** 已登录时路由跳转，否则打开应用页 */
    private fun launchMain() {
        // Login state is read when the method runs, not when it is scheduled, so deferred callers
        // such as runWhenReady and LaunchOnReadyTask act on the state at execution time.
        if (ComponentManager.getInstance().getMainService().isLoggedIn()) {
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
        } else {
            AppUtils.launchApp(AppUtils.getAppPackageName())
        }
    }

    /** 隐私入口回调：按广告配置、用户状态与业务服务状态决定启动方式 */
    class ConditionalLaunchCallback(private val isNewUser: Boolean) : Callback<Boolean>() {
        /**
         * The Boolean result is ignored. The branch depends on isNewUser, captured when the
         * callback was built, and on the current ad and splash settings. Checks run in order:
         * shouldShowAd, then new user, then splash enabled, then the default.
         */
        override fun onResult(result: Boolean?) {
            val manager = ComponentManager.getInstance()
            // The ad branch takes precedence over the new-user branch, so even a new user lands
            // here when shouldShowAd is true, and the business service is never consulted.
            if (AdSettings.getInstance().shouldShowAd()) {
                if (SplashConfigCache.getInstance().isSplashAdEnabled) {
                    SplashTracker.determineLaunchSource(true)
                    SystemBarUtils.runIfAllowed {
                        AppUtils.launchApp(AppUtils.getAppPackageName())
                    }
                } else {
                    SplashTracker.determineLaunchSource(false)
                    AppUtils.launchApp(AppUtils.getAppPackageName())
                }
            } else if (isNewUser) {
                SplashTracker.determineLaunchSource(false)
                val service = manager.getYYWBusinessService()
                // Launches only when the service is the empty placeholder or business is disabled;
                // a new user with an enabled real service gets no launch from this callback.
                if (service is YYWBusinessEmptyService || !service.isBusinessEnabled) {
                    // Without consent, the launch is queued, and LaunchOnReadyTask runs the shared
                    // action later and then unregisters itself; with consent, it is handed to
                    // runWhenReady for the current top activity.
                    if (!AdSettings.getInstance().isAgreed) {
                        RunnableRegistry.getInstance().register(LaunchOnReadyTask())
                    } else {
                        manager.getMainService().runWhenReady(ActivityUtils.getTopActivity()) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            LaunchRouter.launchMain()
                        }
                    }
                }
            } else if (SplashConfigCache.getInstance().isSplashAdEnabled) {
                // For a returning user with splash enabled, the service is looked up inside the
                // runIfAllowed block, so its state at that moment decides whether launchMain runs.
                SplashTracker.determineLaunchSource(true)
                SystemBarUtils.runIfAllowed {
                    val service = ComponentManager.getInstance().getYYWBusinessService()
                    if (service is YYWBusinessEmptyService || !service.isBusinessEnabled) {
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        LaunchRouter.launchMain()
                    }
                }
            } else {
                // The same service check as the splash branch, but it runs immediately and records
                // false as the launch source.
                SplashTracker.determineLaunchSource(false)
                val service = manager.getYYWBusinessService()
                if (service is YYWBusinessEmptyService || !service.isBusinessEnabled) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    LaunchRouter.launchMain()
                }
            }
        }
    }


    /** 入口打开后：已登录则路由跳转，否则打开应用页 */
    class HomeAfterCheckCallback : Callback<Boolean>() {
        /**
         * The result is ignored; the behaviour matches launchMain, wrapped as a Callback so that
         * openAppEntry can invoke it.
         */
        override fun onResult(result: Boolean?) {
            val navigator = ComponentManager.getInstance().getMainService()

            if (!navigator.isLoggedIn()) {
                AppUtils.launchApp(AppUtils.getAppPackageName())
                return
            }

            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
        }
    }


    /** 标记已启动并带参数跳转 */
    fun launchWithExtras(extras: String) {
        // Set before navigating and never reset in this object, so it stays true for the rest of
        // the process once this is called.
        launched = true
        // Foreground state is sampled before navigation and passed as the last boolean extra; the
        // other boolean extra is always true.
        val appForeground = AppUtils.isAppForeground()
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
            .withString(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), extras)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
            .withBoolean(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), appForeground)
            .navigation()
    }

    // ======================== 私有辅助方法 ========================

    private fun isAdOrHotOpen(): Boolean {
        // Fast-path test for checkAndLaunch: either ad display or hot splash being enabled skips
        // all user-state handling and reporting.
        return AdSettings.getInstance().shouldShowAd() || SplashConfigCache.getInstance().isHotSplashEnabled
    }

    /**
     * 新用户路由：允许开屏时延后上报并跳转，否则立即上报并跳转
     * @param isSplashAllowed 是否允许开屏
     * @param json 构建好的上报 JSON
     */
    private fun routeWithReport(
        isSplashAllowed: Boolean,
        json: JSONObject,
    ) {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // When splash is allowed, the report and the navigation both wait inside runIfAllowed;
        // otherwise the report is posted and the route opened right away.
        if (isSplashAllowed) {
            SplashTracker.determineLaunchSource(true)
            SystemBarUtils.runIfAllowed { reportAndOpenHome(json) }
        } else {
            SplashTracker.determineLaunchSource(false)
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
        }
    }

    /** 仅上报 */
    private fun reportEvent(json: JSONObject) {
        // Used by the not-logged-in path of checkAndLaunch, where runAfterCheck decides when the
        // report is sent.
        PushInfoHolder.getInstance().postPushInfo(json.toString())
    }


    /**
     * 按广告配置与用户状态上报并路由，返回是否允许开屏
     */
    fun checkAndLaunch(): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // 快速路径：广告/热启动
        if (isAdOrHotOpen()) {
            // Every path returns this same value; for example, ads enabled with splash not allowed
            // launches the package immediately and returns false.
            val isSplashAllowed = SplashConfigCache.getInstance().isSplashAllowed()
            if (isSplashAllowed) {
                SplashTracker.determineLaunchSource(true)
                SystemBarUtils.runIfAllowed {
                    AppUtils.launchApp(AppUtils.getAppPackageName())
                }
            } else {
                SplashTracker.determineLaunchSource(false)
                AppUtils.launchApp(AppUtils.getAppPackageName())
            }
            return isSplashAllowed
        }
        // The JSON is built only past the fast path; if put throws, the stack trace is printed and
        // the partly filled object is still reported later.
        val json = JSONObject()
        try {
            json.put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val isSplashAllowed = SplashConfigCache.getInstance().isSplashAllowed()
        val manager = ComponentManager.getInstance()
        // New user: without consent, a ReportAndOpenHomeTask is queued; with consent,
        // routeWithReport runs after the check, using the isSplashAllowed value read before the
        // check.
        if (AdSettings.getInstance().isNewUserFlag) {
            if(!AdSettings.getInstance().isAgreed){
                RunnableRegistry.getInstance().register(ReportAndOpenHomeTask(json))
            }else{
                manager.getMainService().runAfterCheck(ActivityUtils.getTopActivity()) {
                    routeWithReport(isSplashAllowed, json)
                }
            }
        } else if (manager.getMainService().isLoggedIn()) {
            // 已登录：先登记上报任务，再跳转
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            // Logged-in users get their report queued, not posted, so it goes out only when the
            // registry runs its tasks, while navigation proceeds now.
            RunnableRegistry.getInstance().register(ReportOnlyTask(json))

            if (isSplashAllowed) {
                SplashTracker.determineLaunchSource(true)
                SystemBarUtils.runIfAllowed { openHomePage() }
            } else {
                SplashTracker.determineLaunchSource(false)
                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
            }
        } else {
            // 未登录：隐私确认后上报，并打开应用页
            manager.getMainService().runAfterCheck(ActivityUtils.getTopActivity()) {reportEvent(json)}
            // For a user who is not logged in, only the report waits for runAfterCheck; the launch
            // below proceeds at once whatever the check's outcome.
            if (isSplashAllowed) {
                SplashTracker.determineLaunchSource(true)
                SystemBarUtils.runIfAllowed { openSplashPageDeferred() }
            } else {
                SplashTracker.determineLaunchSource(false)
                AppUtils.launchApp(AppUtils.getAppPackageName())
            }
        }
        return isSplashAllowed
    }

    /**
     * 新用户流程时计数，然后请求打开入口，并在回调中决定启动方式
     */
    fun requestPrivacyIfNeeded() {
        // Read once and passed to ConditionalLaunchCallback, so the callback acts on the flag as
        // it was before openAppEntry ran.
        val isNewUser = AdSettings.getInstance().isNewUserFlag
        if (isNewUser) {
            // Only new users add a TYPE_BALL click to ClickLimitManager.
            ClickLimitManager.instance.addClickCount(ClickLimitCacheBean.ClickBean.TYPE_BALL)
        }
        // A null or empty activity list means nothing is open; for example, a cold start with zero
        // activities passes true, so StatsReporter.setStateTwo runs before the entry opens.
        val list = ActivityUtils.getActivityList()
        requestPrivacyThenCallback(list == null || list.size < 1 , ConditionalLaunchCallback(isNewUser))

    }

    /**
     * 上报页面参数并路由，开屏广告开启且 sync 为 true 时经开屏处理后执行。
     * @param extras 页面参数
     * @param sync 是否经开屏处理
     */
    fun launchPage(extras: String, sync: Boolean = true) {
        // Both conditions are required; sync = false bypasses the splash even when it is enabled,
        // and records false as the launch source.
        if (SplashConfigCache.getInstance().isSplashAdEnabled && sync) {
            SplashTracker.determineLaunchSource(true)
            SystemBarUtils.runIfAllowed { reportPageAndRouteAsync(extras) }
        } else {
            SplashTracker.determineLaunchSource(false)
            reportPageAndRoute(extras)
        }
    }




    /**
     * 上报并跳转，开屏广告开启且 sync 为 true 时经开屏处理后执行。
     * @param sync 是否经开屏处理
     */
    fun launchOrReport(throughToHome : Boolean = false,sync: Boolean = true) {
        // Unlike launchPage, neither branch records a launch source with SplashTracker.
        if (SplashConfigCache.getInstance().isSplashAdEnabled && sync) {
            SystemBarUtils.runIfAllowed { reportAndNavigate(throughToHome) }
        } else {
            reportAndNavigate(throughToHome)
        }
    }

    private fun reportPageAndRoute(extras: String) {
        val json = JSONObject()
        try {
            json.put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
            // The page parameter is stored under a second key; if the first put throws, this put
            // is skipped, yet the report is still posted.
            json.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), extras)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        PushInfoHolder.getInstance().postPushInfo(json.toString())
        // Wallpaper config is enabled on every call, before the routing decision and whatever
        // extras holds.
        WallpaperConfigManager.getInstance().enabled = true
        // If extras equals a fixed decrypted value, the app entry opens with
        // HomeAfterCheckCallback; any other value sets the splash fields and then routes by login
        // state.
        if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == extras) {
            AppOpenManager.getInstance().openAppEntry(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                AdSettings.getInstance().isAgreed(),
                HomeAfterCheckCallback()
            )
        } else {
            // The four splash fields are written before the login check, so they stay set even
            // when the package is launched instead of routed.
            CustomSplashPositionUtil.instance.splashScene = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            CustomSplashPositionUtil.instance.splashPosition = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            CustomSplashPositionUtil.instance.splashKey = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            CustomSplashPositionUtil.instance.splashSlot = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val navigator = ComponentManager.getInstance().getMainService()
            if (!navigator.isLoggedIn()) {
                AppUtils.launchApp(AppUtils.getAppPackageName())
                return
            }

            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
        }
    }

    private fun openSplashPageDeferred() {
        AppUtils.launchApp(AppUtils.getAppPackageName())
    }

    private fun openHomePage() {
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
    }

    private fun reportAndOpenHome(json: JSONObject) {
        PushInfoHolder.getInstance().postPushInfo(json.toString())
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
    }

    /**
     * The wrapper is used only by launchPage inside runIfAllowed and adds no behaviour.
     */
    private fun reportPageAndRouteAsync(extras: String) {
        reportPageAndRoute(extras)
    }

    /** 上报并按业务服务状态跳转 */
    private fun reportAndNavigate(isBack: Boolean) {
        val json = JSONObject()
        try {
            json.put(
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val bridge = ComponentManager.getInstance().getYYWBusinessService()

        // With the empty placeholder service, the report is always posted and one of two routes
        // opens, chosen by isBack; the early return skips the logic below.
        if (bridge is YYWBusinessEmptyService) {
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            if (isBack) {
                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
            } else {
                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
            }
            return
        }

        // isBack with a real service: report, launch the package, then on the main thread register
        // a one-shot task and navigate.
        if (isBack) {
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            AppUtils.launchApp(AppUtils.getAppPackageName())
            ThreadUtils2.postToMain {
                runServiceThenNavigate(bridge)
            }
        } else if (!bridge.isOfflineMode) {
            // Reached only when isBack is false and the service is not offline; in offline mode
            // the method ends with no report and no navigation.
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
        }
    }

    /** 登记一次性任务（执行时查询业务服务并自行注销），然后跳转 */
    private fun runServiceThenNavigate(service: IYYWBusinessService) {
        // The anonymous Runnable unregisters itself by passing this, its own instance. It is
        // registered before the navigation call.
        RunnableRegistry.getInstance().register(object : Runnable {
            override fun run() {
                service.isOfflineMode
                RunnableRegistry.getInstance().unregister(this)
            }
        })
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
    }

    /**
     * 上报并跳转的一次性任务，执行后自行注销。
     */
    private class ReportAndOpenHomeTask(private val json: JSONObject) : Runnable {
        override fun run() {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
            // Unregistering comes last, so an exception while posting or navigating leaves the
            // task registered.
            RunnableRegistry.getInstance().unregister(this)
        }
    }


    /**
     * 隐私确认前登记的启动任务，执行后自行注销。
     */
    private class LaunchOnReadyTask : Runnable {
        override fun run() {
            // Goes through getLaunchAction so that the deferred launch uses the same shared action
            // as other callers.
            getLaunchAction().onAction()
            RunnableRegistry.getInstance().unregister(this)
        }
    }

    /**
     * 仅上报的一次性任务，执行后自行注销。
     */
    private class ReportOnlyTask(private val json: JSONObject) : Runnable {
        override fun run() {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            PushInfoHolder.getInstance().postPushInfo(json.toString())
            // Only reports; unlike ReportAndOpenHomeTask, it performs no navigation.
            RunnableRegistry.getInstance().unregister(this)
        }
    }

    /**
     * 按需记录状态后打开入口，结果交给 callback。
     */
    private fun requestPrivacyThenCallback(noActivityOpen: Boolean, callback: Callback<Boolean>) {
        // setStateTwo runs only when no activity is open; openAppEntry is called either way, with
        // the current consent state.
        if (noActivityOpen) StatsReporter.setStateTwo()
        AppOpenManager.getInstance().openAppEntry(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            AdSettings.getInstance().isAgreed(),
            callback
        )
    }
}
