/*
 * The contract between the main activity and the main business module, found through ARouter;
 * ComponentManager substitutes EmptyMainBusinessService when the module is absent. Most members
 * forward lifecycle events (create, resume, new intent, results, save, background, destroy) or
 * JSON payloads to the module. The rest are status queries. The four members with bodies default
 * to doing nothing or returning null, so implementations need not provide them.
 */
package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.template.IProvider
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.main.callback.ActionCallback
import com.syvetor.basis.componentprovider.main.callback.LoadingStage
import com.syvetor.basis.componentprovider.main.callback.OnErrorCallback
import com.syvetor.basis.componentprovider.main.callback2.AppConfig
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo
import com.syvetor.basis.componentprovider.web.callback.JsonCallback
import com.syvetor.debugtool.model.DebugModel
import org.json.JSONObject

/**
 * 主业务模块提供给主页（MainActivity）的服务
 */
interface IMainBusinessService : IProvider {

    /**
     * 主 Fragment 创建好后回调
     */
    interface FragmentCallback {
        /**
         * The fragment is nullable, so a module may answer without a fragment.
         */
        fun onFragmentCreated(fragment: LayoutBaseFragment?)
    }

    /**
     * The result arrives through FragmentCallback rather than as a return value.
     */
    fun loadMainFragment(activity: Activity?, pageInfo: AppConfig?, callback: FragmentCallback?)
    fun onMainReady(activity: Activity?)
    fun onTaskData(jsonObj: JSONObject?)
    /**
     * These take a non-null Activity, unlike most hooks here, whose Activity may be null.
     */
    fun onMainCreated(activity: Activity)
    fun onMainResumed(activity: Activity)
    fun getDeviceInfo(): String?
    fun onLoginData(jsonObj: JSONObject?)
    fun onUserData(jsonObj: JSONObject?)
    fun onNewIntent(activity: Activity?, intent: Intent?)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onMainSaveState(activity: Activity?, bundle: Bundle?)
    fun onEnterBackground(activity: Activity?)
    fun onExtraData(jsonObj: JSONObject?)
    fun onRewardData(jsonObj: JSONObject?)
    fun onPushData(jsonObj: JSONObject?)
    /**
     * Takes two separate follow-up actions, one for being logged in and one for having opened
     * membership; both may be null.
     */
    fun checkLogin(activity: Activity?, loggedInRunnable: Runnable?, openedMemberRunnable: Runnable?)
    fun isSplashEnabled(): Boolean
    fun isStepEnabled(): Boolean
    fun isMember(): Boolean
    fun onReset()
    fun getAccessToken(): String?
    fun onConfigData(jsonObj: JSONObject?)
    fun getInviteCode(): String?
    fun onPanelInfo(event: PanelInfo?)
    /**
     * The runnable is non-null here and in runAfterCheck, while the runnables of checkLogin are
     * nullable.
     */
    fun runWhenReady(activity: Activity?, runnable: Runnable)
    fun isAuditMode(): Boolean
    fun isLockScreenEnabled(): Boolean
    fun getDebugModel(): DebugModel?
    fun isPageOpened(name: String?): Boolean
    /**
     * A nullable Boolean, so null is a third answer besides true and false; getPushSwitch works
     * the same way.
     */
    fun getWidgetSwitch(): Boolean?
    fun getExtraInfo(): String
    fun getStickyCallback(): Callback<Boolean>?
    fun refreshUser()
    fun onRemoteConfig(jsonObj: JSONObject?)
    fun runAfterCheck(activity: Activity?, runnable: Runnable)
    fun isActivityAllowed(activity: Activity?): Boolean
    fun onMainDestroyed(activity: Activity)
    fun getWebJsonCallback(): JsonCallback?
    fun requestPermissions(stage: LoadingStage?)
    fun getPushSwitch(): Boolean?
    fun isVipEnabled(): Boolean
    fun isMainTabEnabled(): Boolean
    fun setupStatusBar(activity: Activity)
    fun onAppStart(activity: Activity?)
    fun setInVideoScene(inTheVideoScene: Boolean)
    fun getActionCallback(): ActionCallback?
    fun isGameMode(): Boolean
    /**
     * Builds a fragment from the app config, or returns null.
     */
    fun createExtraFragment(appInfo: AppConfig?): LayoutBaseFragment?
    fun getUserId(): String?
    fun isLoggedIn(): Boolean
    fun isNightMode(): Boolean
    fun onRelease()
    fun isCustomSplash(): Boolean

    /**
     * 登记启动流程的广告页结束后执行的回调（yyw 的壁纸流程）；默认不登记
     */
    fun setErrorCallback(callback: OnErrorCallback?) {}
    /** 主业务记录的 ecpm，没有时为 null */
    fun getEcpm(): String? = null

    /** 默认的开屏广告位，没有时为 null */
    fun getDefaultSplashTarget(): String? = null

    /** 默认的深度链接广告位，没有时为 null */
    fun getDefaultDeepLinkTarget(): String? = null
}
