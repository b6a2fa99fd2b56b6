/*
 * Implements the main business component service that ARouter registers at the route path, and
 * chooses and builds the app's main fragment. When AdSettings says ads should show, the game page
 * route is used; otherwise the web page route is used, and the new fragment goes to the caller's
 * FragmentCallback. Account, user and config calls are forwarded to an EmptyMainBusinessService
 * delegate, while most feature switches return fixed values. Sticky MessageTags events reach
 * EventBus in two ways: from onMainReady, and through a sticky callback that exists only while ads
 * are off. Permission checks run through MustCheckPermissionActivity, whose callback keeps
 * HotAliveStack entries paired and reports the outcome to the LoadingStage.
 */
package com.syvetor.step.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.ad.HotAliveStack
import com.syvetor.basis.ad.HotAlivePageInfo
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.main.EmptyMainBusinessService
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.basis.componentprovider.main.callback.ActionCallback
import com.syvetor.basis.componentprovider.main.callback.LoadingStage
import com.syvetor.basis.componentprovider.main.callback2.AppConfig
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo
import com.syvetor.basis.componentprovider.web.callback.JsonCallback
import com.syvetor.basis.message.MessageTags
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.debugtool.model.DebugModel
import com.syvetor.step.cache.AppStartCache
import com.syvetor.step.consts.debug.DebugPage
import com.syvetor.step.consts.debug.InformationEdit
import com.syvetor.step.permission.MustCheckPermissionActivity
import com.syvetor.step.web.NoOpJsonCallback
import com.syvetor.step.web.StepWebInterface
import com.syvetor.vipgift.StringDecryptor
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 功能: 主业务组件服务
 */
@Route(path = "/main_business/service/main")
class StepMainBusinessService : SensorMainBusinessService(), IMainBusinessService {

    /**
     * Receives the forwarded calls for task, login, user and config data, device info, tokens,
     * login checks and membership, so those results come from EmptyMainBusinessService.
     */
    private val delegate = EmptyMainBusinessService()

    /**
     * 粘性事件回调
     */
    class StickyEventCallback : Callback<Boolean>() {
        // Posts a new sticky MessageTags whatever the result value is, including null.
        override fun onResult(p0: Boolean?) {
            EventBus.getDefault().postSticky(MessageTags())
        }
    }

    /**
     * Created lazily in getStickyCallback and then reused, so repeated calls while ads are off
     * return the same instance.
     */
    private var stickyCallback: Callback<Boolean>? = null
    /**
     * Cleared in onEnterBackground.
     */
    private var inForeground = false

    /**
     * Passes the permission outcome from MustCheckPermissionActivity to the LoadingStage. The
     * stage may be null, and then only the HotAliveStack bookkeeping runs.
     */
    private class PermissionResultCallback(val stage: LoadingStage?) : MustCheckPermissionActivity.PermissionCallback {

        /**
         * Denial finishes the stage and then removes the page entry that onPrepare pushed.
         */
        override fun onDenied() {
            stage?.onFinish()
            HotAliveStack.getInstance().removePage(HotAlivePageInfo.ofActivityName(HotAlivePageInfo.ActivityName().apply {
                className = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            }))
        }

        /**
         * A grant marks the stage ready and then removes the page entry, the same way onDenied
         * does.
         */
        override fun onGranted() {
            stage?.onReady()
            HotAliveStack.getInstance().removePage(HotAlivePageInfo.ofActivityName(HotAlivePageInfo.ActivityName().apply {
                className = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            }))
        }

        /**
         * Pushes an activity-name entry onto HotAliveStack, and onGranted or onDenied later
         * removes an entry built the same way.
         */
        override fun onPrepare() {
            HotAliveStack.getInstance().pushPage(HotAlivePageInfo.ofActivityName(HotAlivePageInfo.ActivityName().apply {
                className = StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
            }))
        }

    }

    /**
     * The activity argument is not used. The ad setting is read on every call. For example, when
     * shouldShowAd() returns true the game fragment is built, and when it returns false the web
     * fragment is built.
     */
    override fun loadMainFragment(activity: Activity?, pageInfo: AppConfig?, callback: IMainBusinessService.FragmentCallback?) {
        val showAds = AdSettings.getInstance().shouldShowAd()
        if (showAds) {
            openGameFragment(pageInfo, callback)
        } else {
            openWebFragment(pageInfo, callback)
        }
    }

    /**
     * A null pageInfo does nothing, so the callback is never invoked. If navigation returns null
     * or a type other than LayoutBaseFragment, the non-null cast throws.
     */
    private fun openGameFragment(pageInfo: AppConfig?, callback: IMainBusinessService.FragmentCallback?) {
        if (pageInfo != null) {
            // In debug builds, a non-empty URL saved through InformationEdit that matches the
            // prefix replaces gamePageUrl. The URL is written into the caller's AppConfig object,
            // so the caller sees the change.
            if (DebugSwitch.isDebug()) {
                val fragmentUrl = InformationEdit.readWebUrl()
                if (fragmentUrl.isNotEmpty() && fragmentUrl.startsWith(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))) {
                    pageInfo.gamePageUrl = fragmentUrl
                }
            }
            val gamePageUrl = pageInfo.gamePageUrl
            // A prefixed URL goes to a fixed named route, with the URL and a false flag attached
            // as extras.
            val fragment = if (gamePageUrl.startsWith(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))) {
                ARouter.getInstance()
                    .build(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                    .withString(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), gamePageUrl)
                    .withBoolean(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), false)
                    .navigation() as LayoutBaseFragment
            } else {
                // Any other URL is parsed as a Uri, and ARouter resolves it as the route itself.
                ARouter.getInstance()
                    .build(Uri.parse(gamePageUrl))
                    .navigation() as LayoutBaseFragment
            }
            // The callback is optional, and without it the created fragment is dropped.
            callback?.onFragmentCreated(fragment)
        }
    }

    /**
     * Unlike openGameFragment, a null pageInfo does not stop navigation. Both branches add
     * StepWebInterface's canonical class name as a string extra.
     */
    private fun openWebFragment(pageInfo: AppConfig?, callback: IMainBusinessService.FragmentCallback?) {
        // A null pageInfo falls back to an empty string, which is then tested against the prefix
        // like any other URL.
        val fragmentUrl = pageInfo?.pageUrlHead ?: ""
        val fragment = if (fragmentUrl.startsWith(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))) {
            ARouter.getInstance()
                .build(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
                .withString(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), fragmentUrl)
                .withString(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), StepWebInterface::class.java.canonicalName)
                .withBoolean(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), false)
                .navigation() as LayoutBaseFragment
        } else {
            // A URL without the prefix is parsed as a Uri route, and it gets the interface-name
            // extra but no boolean flag.
            ARouter.getInstance()
                .build(Uri.parse(fragmentUrl))
                .withString(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()), StepWebInterface::class.java.canonicalName)
                .navigation() as LayoutBaseFragment
        }
        callback?.onFragmentCreated(fragment)
    }

    /**
     * 发送粘性事件
     */
    private fun postStickyEvent() {
        // The event is sticky, so EventBus keeps the latest MessageTags for subscribers that
        // register later.
        EventBus.getDefault()
            .postSticky(MessageTags())
    }

    override fun onMainReady(activity: Activity?) {
        // The post is moved to the main thread, so onMainReady can be called from any thread.
        ThreadUtils2.postToMain {
            postStickyEvent()
        }
    }

    override fun onTaskData(jsonObj: JSONObject?) {
        delegate.onTaskData(jsonObj)
    }

    override fun onMainCreated(activity: Activity) {
        super.onMainCreated(activity)
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
    }

    override fun onMainResumed(activity: Activity) {
        super.onMainResumed(activity)
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(),byteArrayOf())
    }

    override fun getDeviceInfo(): String? {
        return delegate.getDeviceInfo()
    }

    override fun onLoginData(jsonObj: JSONObject?) {
        delegate.onLoginData(jsonObj)
    }

    override fun onUserData(jsonObj: JSONObject?) {
        delegate.onUserData(jsonObj)
    }

    override fun init(appContext: Context?) {

    }

    override fun onNewIntent(activity: Activity?, intent: Intent?) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onMainSaveState(activity: Activity?, bundle: Bundle?) {

    }

    /**
     * Only the background transition touches this flag here.
     */
    override fun onEnterBackground(activity: Activity?) {
        inForeground = false
    }

    override fun onExtraData(jsonObj: JSONObject?) {

    }

    override fun onRewardData(jsonObj: JSONObject?) {

    }

    override fun onPushData(jsonObj: JSONObject?) {

    }

    override fun checkLogin(activity: Activity?, loggedInRunnable: Runnable?, openedMemberRunnable: Runnable?) {
        delegate.checkLogin(activity, loggedInRunnable, openedMemberRunnable)
    }

    override fun isSplashEnabled(): Boolean {
        return true
    }

    override fun isStepEnabled(): Boolean {
        return true
    }

    override fun isMember(): Boolean {
        return delegate.isMember()
    }

    override fun onReset() {
        delegate.onReset()
    }

    override fun getAccessToken(): String? {
        return delegate.getAccessToken()
    }

    override fun onConfigData(jsonObj: JSONObject?) {
        delegate.onConfigData(jsonObj)
    }

    override fun getInviteCode(): String? {
        return delegate.getInviteCode()
    }

    override fun onPanelInfo(event: PanelInfo?) {
        delegate.onPanelInfo(event)
    }

    /**
     * The runnable runs at once on the calling thread, with no readiness wait.
     */
    override fun runWhenReady(activity: Activity?, runnable: Runnable) {
        runnable.run()
    }

    override fun isAuditMode(): Boolean {
        return false
    }

    override fun isLockScreenEnabled(): Boolean {
        return false
    }

    /**
     * A new debug model is built by DebugPage on every call.
     */
    override fun getDebugModel(): DebugModel {
        return DebugPage.createDebugModel()
    }

    override fun isPageOpened(name: String?): Boolean {
        return false
    }

    override fun getWidgetSwitch(): Boolean? {
        return null
    }

    override fun getExtraInfo(): String {
        return ""
    }

    /**
     * Returns null while ads are shown. When ads are off, the first call creates a
     * StickyEventCallback and later calls return that same object.
     */
    override fun getStickyCallback(): Callback<Boolean>? {
        if (AdSettings.getInstance().shouldShowAd()) {
            return null
        }
        if (stickyCallback == null) {
            stickyCallback = StickyEventCallback()
        }
        return stickyCallback
    }

    /**
     * The refresh goes to the account service from ComponentManager and not to the delegate.
     */
    override fun refreshUser() {
        ComponentManager.getInstance().getAccountService().requestUserInfo()
    }

    override fun onRemoteConfig(jsonObj: JSONObject?) {
        jsonObj?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))
            ?.optJSONObject(StringDecryptor.decrypt(byteArrayOf(),byteArrayOf()))?.let {
            }
    }

    /**
     * Like runWhenReady, this runs the runnable right away, without any check.
     */
    override fun runAfterCheck(activity: Activity?, runnable: Runnable) {
        runnable.run()
    }

    override fun isActivityAllowed(activity: Activity?): Boolean {
        return delegate.isActivityAllowed(activity)
    }

    override fun onMainDestroyed(activity: Activity) {

    }

    /**
     * Web JSON messages go to the shared NoOpJsonCallback instance.
     */
    override fun getWebJsonCallback(): JsonCallback? {
        return NoOpJsonCallback.getInstance()
    }

    /**
     * The stage gets onRetry before the check starts. The result then arrives through
     * PermissionResultCallback as onReady or onFinish.
     */
    override fun requestPermissions(stage: LoadingStage?) {
        stage?.onRetry()
        MustCheckPermissionActivity.checkPermission(PermissionResultCallback(stage))
    }

    override fun getPushSwitch(): Boolean? {
        return null
    }

    override fun isVipEnabled(): Boolean {
        return false
    }

    override fun isMainTabEnabled(): Boolean {
        return true
    }

    /**
     * Light mode is set before the bar is made transparent, so the status bar gets dark icons over
     * the transparent background.
     */
    override fun setupStatusBar(activity: Activity) {
        BarUtils.setStatusBarLightMode(activity, true)
        BarUtils.transparentStatusBar(activity)
    }

    /**
     * The start is recorded in AppStartCache, and the activity argument is not used.
     */
    override fun onAppStart(activity: Activity?) {
        AppStartCache.recordAppStart()
    }

    override fun setInVideoScene(inTheVideoScene: Boolean) {
        delegate.setInVideoScene(inTheVideoScene)
    }

    override fun getActionCallback(): ActionCallback? {
        return null
    }

    override fun isGameMode(): Boolean {
        return false
    }

    /**
     * Returns null, so no extra fragment is offered for any AppConfig.
     */
    override fun createExtraFragment(appInfo: AppConfig?): LayoutBaseFragment? {
        return null
    }

    override fun getUserId(): String? {
        return delegate.getUserId()
    }

    override fun isLoggedIn(): Boolean {
        return delegate.isLoggedIn()
    }

    override fun isNightMode(): Boolean {
        return false
    }

    override fun onRelease() {
    }

    override fun isCustomSplash(): Boolean {
        return false
    }
}
