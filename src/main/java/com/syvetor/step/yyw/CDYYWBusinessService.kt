/*
 * Implements the module's outward-facing IYYWBusinessService, registered under an ARouter path,
 * and decides whether to send the user to the app market or into an in-app route. The decision
 * uses the blocked and minor flags, the new-user flag, agreement and login state.
 * isBusinessEnabled, isActionHandled and isTypeSupported start these flows. Each branch passes the
 * top activity and a lambda to the main service's runWhenReady or runAfterCheck; the lambda posts
 * a JSON payload through PushInfoHolder and may navigate. Most other interface members return
 * fixed values or delegate to a YYWBusinessEmptyService held in a field, and each flow builds its
 * own JSON object rather than sharing state.
 */
package com.syvetor.step.yyw

import android.content.ComponentName
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.syvetor.basis.ad.PushInfoHolder
import com.syvetor.basis.bean.ConfigBean
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.yyw.IYYWBusinessService
import com.syvetor.basis.componentprovider.yyw.YYWBusinessEmptyService
import com.syvetor.basis.componentprovider.yyw.bean.YYWUserStatus
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AppInfoUtils
import com.syvetor.step.config.RomInfo
import com.syvetor.vipgift.StringDecryptor
import org.json.JSONException
import org.json.JSONObject

/**
 * 对外能力实现类
 * 对外输出模块能力，供其他组件调用
 */
@Route(path = "/yyw_business/service/main")
class CDYYWBusinessService : IYYWBusinessService {

    // ---------- 业务逻辑A ----------
    override fun isBusinessEnabled(): Boolean {
        // Calling this runs the whole openMainPage flow as a side effect, and the result is true
        // whichever branch was taken.
        openMainPage()
        return true
    }

    /**
     * Walks a decision tree: for example blocked=false, minor=false, new-user=true, agreed=true
     * ends in runWhenReady with reportAndNavigate; blocked=true alone ends in the market.
     */
    fun openMainPage() {
        val isBlocked = AdSettings.getInstance().isBlocked()
        // The minor flag comes from the YYW service looked up through ComponentManager, not from
        // this instance.
        val isLimited = ComponentManager.getInstance().getYYWService().isMinor()
        // Either flag alone is enough to go to the market; the two inner checks are separate ifs,
        // so both pairs of values are built when both flags are set.
        if (isBlocked || isLimited) {
            // A-1：受限时跳应用市场
            // A-1-1：主动屏蔽
            if (isBlocked) {
                val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            // A-1-2：角色限制
            if (isLimited) {
                val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            }
            // Opens the market listing for this app's own package name.
            AppInfoUtils.gotoMarket(AppContext.get(), AppUtils.getAppPackageName())
        } else {
            // A-2：正常流程
            val eventData = JSONObject()
            // A JSONException is caught and printed, so a failed put does not stop the flow; the
            // object is then passed on as it stands.
            try { eventData.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) } catch (e: JSONException) { e.printStackTrace() }
            // The new-user flag picks the inner test: agreement state for new users, the main
            // service's login state otherwise.
            if (AdSettings.getInstance().isNewUserFlag()) {
                // A-2-1：装配项需登录
                if (AdSettings.getInstance().isAgreed()) {
                    // A-2-1-1：已登录-上报+跳转
                    ComponentManager.getInstance()
                        .getMainService().runWhenReady(ActivityUtils.getTopActivity()) { reportAndNavigate(eventData) }
                } else {
                    // A-2-1-2：未登录-上报+跳转
                    ComponentManager.getInstance()
                        .getMainService().runAfterCheck(ActivityUtils.getTopActivity()) { reportAndOpenRoute(eventData) }
                }
            } else {
                // A-2-2：装配项无需登录
                if (ComponentManager.getInstance().getMainService().isLoggedIn()) {
                    // A-2-2-1：已登录-上报+跳转
                    val tag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val msg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    // Only the report is deferred through runWhenReady; the route navigation below
                    // is issued straight away and does not wait for the lambda.
                    ComponentManager.getInstance()
                        .getMainService().runWhenReady(ActivityUtils.getTopActivity()) { reportOnly(eventData) }
                    ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
                } else {
                    // A-2-2-2：未登录-上报+跳应用市场
                    ComponentManager.getInstance()
                        .getMainService().runAfterCheck(ActivityUtils.getTopActivity()) { reportAndLog(eventData) }
                    // As above, the market is opened right after runAfterCheck is scheduled, not
                    // from inside its lambda.
                    AppInfoUtils.gotoMarket(AppContext.get(), AppUtils.getAppPackageName())
                }
            }
        }
    }

    // ---------- 业务逻辑B ----------
    override fun isActionHandled(action: String?): Boolean {
        // The action argument is not read; every call runs checkAndNavigate and reports true.
        checkAndNavigate()
        return true
    }

    /**
     * B-1：主动触发的跳转
     */
    private fun checkAndNavigate() {
        // Login state is read once here and decides between the two branches below.
        val loggedIn = ComponentManager.getInstance()
            .getMainService().isLoggedIn()
        if (loggedIn) {
            // B-1-1：已登录-上报+跳转
            ComponentManager.getInstance()
                .getMainService().runWhenReady(ActivityUtils.getTopActivity()) {
                    // Posts its own payload built in reportStatusA, not the eventData used by
                    // openMainPage.
                    reportStatusA()
                }
            // 页面可用性检查
            val canShow = ComponentManager.getInstance()
                .getMainService().isActivityAllowed(ActivityUtils.getTopActivity())
            // The route is opened only when the main service reports the top activity as not
            // allowed; otherwise the reporting lambda is the only effect.
            if (!canShow) {
                // 页面不可用时跳转到对应路由
                ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
            }
        } else {
            // B-1-2：未登录-上报+跳应用市场
            ComponentManager.getInstance()
                .getMainService().runAfterCheck(ActivityUtils.getTopActivity()) {
                    // Deferred until the main service's check completes; the market launch below
                    // does not wait for it.
                    reportStatusB()
                }
            // Same market target as openMainPage: this app's package name.
            AppInfoUtils.gotoMarket(AppContext.get(), AppUtils.getAppPackageName())
        }
    }

    /**
     * Each call builds a fresh one-pair payload and posts it as a JSON string.
     */
    private fun reportStatusA() {
        val data = JSONObject()
        try { data.put(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())) } catch (e: JSONException) { e.printStackTrace() }
        PushInfoHolder.getInstance().postPushInfo(data.toString())
    }

    /**
     * Same steps as reportStatusA with its own key and value; a failed put still posts whatever
     * the object holds.
     */
    private fun reportStatusB() {
        val data = JSONObject()
        try { data.put(
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        ) } catch (e: JSONException) { e.printStackTrace() }
        PushInfoHolder.getInstance().postPushInfo(data.toString())
    }

    // ---------- 业务逻辑C ----------
    override fun fetchAppId(callback: Callback<String>?) {
        // The value from RomInfo.getHostUrl is handed to the callback; with a null callback
        // nothing is called.
        callback?.onResult(RomInfo.getHostUrl())
    }

    // ---------- 业务逻辑D ----------
    override fun fetchActivityEntry(callback: Callback<YYWUserStatus>?) {
        // Delegates to the empty service, so the result depends entirely on that implementation.
        emptyService.fetchActivityEntry(callback)
    }

    /**
     * Intentionally does nothing when called.
     */
    override fun reportEvent() {
    }

    override fun openActivityEntry(activity: String?) {
    }

    // ---------- Nav-based routing result helpers ----------
    private fun reportAndNavigate(data: JSONObject) {
        // Posts the payload before navigating, so the report is queued even if the route lookup
        // fails.
        val traceTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val traceMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        PushInfoHolder.getInstance().postPushInfo(data.toString())
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
    }

    /**
     * Performs the same steps in the same order as reportAndNavigate.
     */
    private fun reportAndOpenRoute(data: JSONObject) {
        val traceTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val traceMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        PushInfoHolder.getInstance().postPushInfo(data.toString())
        ARouter.getInstance().build(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())).navigation()
    }

    /**
     * Posts without navigating; in that branch the caller opens the route itself.
     */
    private fun reportOnly(data: JSONObject) {
        val traceTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val traceMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        PushInfoHolder.getInstance().postPushInfo(data.toString())
    }

    /**
     * Posts first; the trace strings built afterwards do not affect the post.
     */
    private fun reportAndLog(data: JSONObject) {
        PushInfoHolder.getInstance().postPushInfo(data.toString())
        val traceTag = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        // Adding a JSONObject to a String uses its toString output.
        val traceMsg = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + data
    }

    /**
     * The only property, created with the instance and used by the delegating members below.
     */
    private val emptyService = YYWBusinessEmptyService()
    /**
     * init ignores the context; from here on members either return a fixed value or forward to
     * emptyService.
     */
    override fun init(context: Context?) {}
    override fun isReady(): Boolean { return emptyService.isReady() }
    override fun getAppName(): String? { return null }
    override fun getEntryUrl(): String? { return null }
    override fun refreshStatus() { emptyService.refreshStatus() }
    override fun checkOpenStatus(callback: Callback<Boolean>?) { emptyService.checkOpenStatus(callback) }
    override fun logout() { emptyService.logout() }
    override fun getAccountId(): String? { return null }
    override fun getNickname(): String? { return null }
    override fun getChannel(): String? { return null }
    override fun isVipUser(): Boolean { return false }
    override fun isFeatureOn(): Boolean { return emptyService.isFeatureOn() }
    /**
     * Any type, including null, triggers the same checkAndNavigate flow and returns true.
     */
    override fun isTypeSupported(type: String?): Boolean { checkAndNavigate(); return true }
    override fun getWidgetVersion(): Int { return 0 }
    override fun getWidgetComponent(context: Context?, type: Int): ComponentName { return emptyService.getWidgetComponent(context, type) }
    /**
     * Returns true regardless of the main service's isLoggedIn, which the flows above consult
     * instead.
     */
    override fun isLoggedIn(): Boolean { return true }
    override fun isDebugMode(): Boolean { return false }
    override fun isOfflineMode(): Boolean { return emptyService.isOfflineMode() }
    override fun getSchemeUrl(): String? { return null }
    override fun isNightMode(): Boolean { return emptyService.isNightMode() }
    override fun isActionAllowed(action: String?): Boolean { return false }
    override fun isActivityOpen(activity: String?): Boolean { return false }
    /**
     * Forwarded unchanged, so callback timing and result come from the empty service.
     */
    override fun setEntryEnabled(key: String?, enabled: Boolean, callback: Callback<Boolean>?) { emptyService.setEntryEnabled(key, enabled, callback) }
    override fun getLegacyEntry(): String? { return null }
    override fun getTabConfigs(): Map<Int, ConfigBean>? { return null }
    override fun getStatusCode(): Int { return emptyService.getStatusCode() }
    /**
     * The rule object is passed through unread.
     */
    override fun handleJump(rule: JSONObject?, callback: Callback<Boolean>?) { emptyService.handleJump(rule, callback) }
    override fun checkEntry(key: String?, callback: Callback<Boolean>?) { emptyService.checkEntry(key, callback) }

}
