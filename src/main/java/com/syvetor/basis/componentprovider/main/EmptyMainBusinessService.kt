/*
 * The fallback that ComponentManager uses when ARouter has no IMainBusinessService. Every method
 * does nothing or returns a neutral value: false for checks, null for nullable results and an
 * empty string for getExtraInfo. The class is open, so a subclass can override only the members it
 * needs. Callers must not wait on it, because the callbacks and runnables passed in are dropped.
 */
package com.syvetor.basis.componentprovider.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.main.callback.ActionCallback
import com.syvetor.basis.componentprovider.main.callback.LoadingStage
import com.syvetor.basis.componentprovider.main.callback2.AppConfig
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo
import com.syvetor.basis.componentprovider.web.callback.JsonCallback
import com.syvetor.debugtool.model.DebugModel
import org.json.JSONObject

/**
 * 主业务模块不存在时的空实现
 */
open class EmptyMainBusinessService : IMainBusinessService {
    /**
     * init comes from ARouter's IProvider, and nothing is set up here.
     */
    override fun init(context: Context?) {}
    /**
     * The FragmentCallback is never called, so no main fragment is delivered.
     */
    override fun loadMainFragment(activity: Activity?, pageInfo: AppConfig?, callback: IMainBusinessService.FragmentCallback?) {}
    override fun onMainReady(activity: Activity?) {}
    override fun onTaskData(jsonObj: JSONObject?) {}
    override fun onMainCreated(activity: Activity) {}
    override fun onMainResumed(activity: Activity) {}
    override fun getDeviceInfo(): String? = null
    override fun onLoginData(jsonObj: JSONObject?) {}
    override fun onUserData(jsonObj: JSONObject?) {}
    override fun onNewIntent(activity: Activity?, intent: Intent?) {}
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun onMainSaveState(activity: Activity?, bundle: Bundle?) {}
    override fun onEnterBackground(activity: Activity?) {}
    override fun onExtraData(jsonObj: JSONObject?) {}
    override fun onRewardData(jsonObj: JSONObject?) {}
    override fun onPushData(jsonObj: JSONObject?) {}
    /**
     * Neither runnable runs, so code waiting for login or membership goes no further.
     */
    override fun checkLogin(activity: Activity?, loggedInRunnable: Runnable?, openedMemberRunnable: Runnable?) {}
    /**
     * This feature check and the others below all answer false.
     */
    override fun isSplashEnabled(): Boolean = false
    override fun isStepEnabled(): Boolean = false
    override fun isMember(): Boolean = false
    override fun onReset() {}
    override fun getAccessToken(): String? = null
    override fun onConfigData(jsonObj: JSONObject?) {}
    override fun getInviteCode(): String? = null
    override fun onPanelInfo(event: PanelInfo?) {}
    /**
     * The runnable is dropped, not run immediately.
     */
    override fun runWhenReady(activity: Activity?, runnable: Runnable) {}
    override fun isAuditMode(): Boolean = false
    override fun isLockScreenEnabled(): Boolean = false
    override fun getDebugModel(): DebugModel? = null
    override fun isPageOpened(name: String?): Boolean = false
    /**
     * Returns null rather than false, which callers see as a separate third value.
     */
    override fun getWidgetSwitch(): Boolean? = null
    /**
     * The declared type is non-null, so an empty string stands for no data.
     */
    override fun getExtraInfo(): String = ""
    override fun getStickyCallback(): Callback<Boolean>? = null
    override fun refreshUser() {}
    override fun onRemoteConfig(jsonObj: JSONObject?) {}
    /**
     * As with runWhenReady, the runnable is dropped.
     */
    override fun runAfterCheck(activity: Activity?, runnable: Runnable) {}
    /**
     * This fallback allows no activity.
     */
    override fun isActivityAllowed(activity: Activity?): Boolean = false
    override fun onMainDestroyed(activity: Activity) {}
    override fun getWebJsonCallback(): JsonCallback? = null
    /**
     * The loading stage is ignored, and no permission is requested.
     */
    override fun requestPermissions(stage: LoadingStage?) {}
    override fun getPushSwitch(): Boolean? = null
    override fun isVipEnabled(): Boolean = false
    override fun isMainTabEnabled(): Boolean = false
    override fun setupStatusBar(activity: Activity) {}
    override fun onAppStart(activity: Activity?) {}
    override fun setInVideoScene(inTheVideoScene: Boolean) {}
    override fun getActionCallback(): ActionCallback? = null
    override fun isGameMode(): Boolean = false
    override fun createExtraFragment(appInfo: AppConfig?): LayoutBaseFragment? = null
    override fun getUserId(): String? = null
    override fun isLoggedIn(): Boolean = false
    override fun isNightMode(): Boolean = false
    override fun onRelease() {}
    override fun isCustomSplash(): Boolean = false
}
