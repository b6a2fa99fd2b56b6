/*
 * Single entry point for the ad layer, reached through the lazily created instance. It keeps the
 * application, config, access token, in-memory channel and enable switch in plain fields of that
 * one object. Start-up runs preInitSdk, which stores the application and registers the activity
 * tracker once. It then runs initSdk, which the initialized flag limits to one run of the start-up
 * calls. Every load entry point builds an AdRequest, wraps it in a VideoAdSource through
 * createAdController and starts it. Several service methods just answer with fixed or empty
 * values.
 */
package com.syvetor.gzsyhsdk.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.syh.AdController
import com.syvetor.basis.componentprovider.syh.AdInfo2
import com.syvetor.basis.componentprovider.syh.bean.AdRequest
import com.syvetor.basis.componentprovider.syh.bean.PanelInfo
import com.syvetor.basis.componentprovider.syh.bean.SyhConfig
import com.syvetor.basis.componentprovider.syh.bean.SyhStatus
import com.syvetor.basis.componentprovider.syh.bean.ValidCache
import com.syvetor.basis.componentprovider.syh.panel.PanelDataCallback
import com.syvetor.basis.componentprovider.syh.panel.PanelListener
import com.syvetor.basis.componentprovider.syh.panel.PanelStateCallback
import com.syvetor.basis.componentprovider.web.WebBridge
import com.syvetor.basis.net.ServerHost
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.basis.utils.MmkvHelper
import com.syvetor.debugtool.model.DebugModel
import com.syvetor.gzsyhsdk.a.style.CPOnSPage
import com.syvetor.gzsyhsdk.activate.DeviceActivateManager
import com.syvetor.gzsyhsdk.activate.PrivacyManager
import com.syvetor.gzsyhsdk.ad.config.AdConfigManager
import com.syvetor.gzsyhsdk.ad.core.AdSourceManager
import com.syvetor.gzsyhsdk.adcache.ValidCacheProvider
import com.syvetor.gzsyhsdk.adfrequency.AdShowGate
import com.syvetor.gzsyhsdk.adfrequency.PositionShowCounter
import com.syvetor.gzsyhsdk.adfrequency.VideoAdSource
import com.syvetor.gzsyhsdk.debug.ADebugModel
import com.syvetor.gzsyhsdk.deviceactivate.dialog.PrivacyVersionChangeDialog
import com.syvetor.gzsyhsdk.oaid.OaidManager
import com.syvetor.gzsyhsdk.privacy.PrivacyCallback
import com.syvetor.gzsyhsdk.remoteconfig.RemoteConfigLoader
import com.syvetor.gzsyhsdk.util.DeviceEnvChecker
import org.json.JSONObject

/**
 * 描述：广告层门面。GZSyhProviderService 把 IGZSyhService 的调用全部转到这里；
 * 这里启动广告层：注册页面跟踪、隐私检查后初始化广告源、拉取广告位配置、发起激活与 OAID 请求
 */
class GZSyhManager private constructor() {

    /**
     * 广告层内存中的用户信息
     */
    class UserInfo {
        /**
         * getChannelId checks this first; while it is null, the activation channel is used.
         */
        @JvmField
        var channelId: String? = null
    }

    /**
     * 广告层本地保存的配置（OAID）
     */
    class Config {
        /**
         * Returns null when no OAID has been saved; getExtraParam turns that into an empty string.
         */
        fun getCachedOaid(): String? = MmkvHelper.getInstance().getMmkv(STORE_ID).decodeString(KEY_OAID, null)

        fun saveOaid(oaid: String?) {
            // Stored in a named MMKV store, so the value survives a process restart.
            MmkvHelper.getInstance().getMmkv(STORE_ID).encode(KEY_OAID, oaid)
        }
    }

    /**
     * init fills this only while it is empty, but every preInitSdk call overwrites it; getContext
     * falls back to AppContext while it is null.
     */
    private var application: Application? = null
    private var syhConfig: SyhConfig? = null
    /**
     * The remote config loader is attached when the object is created, before any init call.
     */
    private val sdkConfig = SdkConfig().apply { providerConfig = RemoteConfigLoader() }
    private val tokenHolder = SyhTokenHolder()
    private val userInfo = UserInfo()
    private val config = Config()
    private val activityTracker = ActivityTracker()
    /**
     * Stops the tracker from being registered twice when preInitSdk runs again, which would
     * deliver every lifecycle callback twice.
     */
    private var trackerRegistered = false
    /**
     * Set before the start-up calls run, so a repeated initSdk returns early even while the first
     * run is still in progress.
     */
    private var initialized = false
    /**
     * Off until setEnabled(true) is called; checkAllowed and isSceneEnabled read it.
     */
    private var enabled = false

    fun init(context: Context?) {
        val app = context?.applicationContext
        // Only an Application is kept, and only the first one. A null context, or one whose
        // application context is not an Application, changes nothing.
        if (application == null && app is Application) {
            application = app
        }
    }

    fun setAccessToken(access_token: String) {
        tokenHolder.token = access_token
    }

    fun preInitSdk(app: Application, config: SyhConfig) {
        // Unlike init, this replaces the stored application and config on every call.
        application = app
        syhConfig = config
        if (!trackerRegistered) {
            trackerRegistered = true
            app.registerActivityLifecycleCallbacks(activityTracker)
        }
    }

    fun preInit(application: Application, initAsync: Boolean) {
        // Reuses the config from an earlier preInitSdk call, or a default SyhConfig if there was
        // none.
        val config = syhConfig ?: SyhConfig()
        preInitSdk(application, config)
        // When initAsync is false, only pre-init runs, and initSdk must be called later to start
        // the ad sources.
        if (initAsync) {
            initSdk(application, config)
        }
    }

    fun initSdk(app: Application, config: SyhConfig) {
        // Pre-init runs first, so the application and tracker are in place even when initSdk is
        // the first call.
        preInitSdk(app, config)
        if (initialized) {
            return
        }
        initialized = true
        // 隐私检查通过后初始化广告源
        AdSourceManager.getInstance().checkPrivacyAndPreload()
        // 拉取广告位配置
        AdConfigManager.getInstance().refreshConfig()
        // 设备标识已取得，发起激活；再请求 OAID（取得后同样通知激活）
        DeviceActivateManager.getInstance().requestDeviceId(1)
        OaidManager.getInstance(app).requestOaid(app, null)
    }

    fun setEnabled(scene: Boolean) {
        // One switch for the whole layer; it is not stored per scene.
        enabled = scene
    }

    fun checkPrivacy(activity: Activity, callback: Callback<Boolean>) {
        // The caller's callback only ever receives true, on agreement; dialog status changes are
        // not passed on.
        SdkFacade.checkPrivacy(activity, object : PrivacyCallback {
            override fun onAgreed() {
                callback.onResult(true)
            }

            override fun onDialogStatus(status: Int) {
            }
        })
    }

    fun openPage(activity: Activity) {
        SdkFacade.showRevokeDialog(activity)
    }

    fun showPrivacyChange(activity: Activity, content: String?) {
        PrivacyVersionChangeDialog.showDialog(activity, content)
    }

    fun createAdController(request: AdRequest): AdController {
        // A request without a context gets the stored application context, or the AppContext
        // fallback.
        if (request.context == null) {
            request.context = getContext()
        }
        // Every request gets a VideoAdSource controller, whether or not it has a banner container.
        return VideoAdSource(request)
    }

    fun loadAdByRequest(request: AdRequest, callback: AdInfo2): AdController {
        // Replaces any listener already on the request.
        request.listener = callback
        val controller = createAdController(request)
        // Loading starts before the controller is returned, so the caller gets a controller whose
        // load has already begun.
        controller.load()
        return controller
    }

    fun loadAd(context: Context, label: String, callback: AdInfo2): AdController {
        val request = AdRequest()
        request.context = context
        request.positionId = label
        return loadAdByRequest(request, callback)
    }

    fun loadViewAd(context: Context, label: String, parentView: ViewGroup, callback: AdInfo2): AdController {
        val request = AdRequest()
        request.context = context
        request.positionId = label
        // Only this path sets a banner container on the request.
        request.bannerContainer = parentView
        return loadAdByRequest(request, callback)
    }

    fun loadAdByJson(activity: Activity, label: JSONObject, callback: AdInfo2): AdController {
        val request = AdRequest()
        request.context = activity
        // optString gives an empty position id when the key is missing, and the whole JSON object
        // goes along as extras.
        request.positionId = label.optString(KEY_POSITION_ID)
        request.extras = label
        return loadAdByRequest(request, callback)
    }

    fun preload(label: String) {
        val request = AdRequest()
        // Preloading has no caller context, so it always uses the application-level one.
        request.context = getContext()
        request.positionId = label
        // Calls preload, not load; the controller is not kept and the request has no listener.
        createAdController(request).preload()
    }

    fun showAd(activity: Activity, json: JSONObject, callback: AdController) {
        // A missing width or height becomes -1, and a missing autoClose becomes false. For
        // example, {"width":300} launches with 300, -1, false.
        CPOnSPage.launch(
            activity,
            json.optInt(KEY_WIDTH, -1),
            json.optInt(KEY_HEIGHT, -1),
            json.optBoolean(KEY_AUTO_CLOSE, false),
            callback
        )
    }

    fun getValidCaches(event: String, budgetCent: Int): List<ValidCache> {
        return ValidCacheProvider.getInstance().getValidCaches(event)
    }

    /**
     * The same counter serves both queries: today's count for a position label, and the running
     * total for an event.
     */
    fun getAdCount(label: String): Int = PositionShowCounter.getInstance().getTodayShowCount(label)

    fun getEventCount(event: String): Int = PositionShowCounter.getInstance().getTotalShowCount(event)

    fun attachActivity(activity: Activity) {
        // Gives the activity to every registered ad source.
        for (source in AdSourceManager.getInstance().allSources) {
            source.attachActivity(activity)
        }
    }

    fun detachActivity(activity: Activity) {
        // 广告源不持有页面，无需解除
    }

    fun runWithContext(context: Context, block: () -> Unit) {
        // init runs before block, so the application is stored if it was not already.
        init(context)
        block()
    }

    fun refresh(context: Context) {
        AdConfigManager.getInstance().refreshConfig()
    }

    fun preloadResources(context: Context) {
        AdSourceManager.getInstance().checkPrivacyAndPreload()
    }

    fun checkAvailable(callback: Callback<Boolean>) {
        // Reports only whether the network is reachable, checked at the time of the call.
        callback.onResult(DeviceEnvChecker.isNetworkAvailable(getContext()))
    }

    fun checkAllowed(callback: Callback<Boolean>) {
        callback.onResult(enabled)
    }

    fun checkEnabled(callback: Callback<Boolean>) {
        // Only a cached flag of exactly true gives false; both false and no cached value (null)
        // give true.
        callback.onResult(RemoteConfigLoader.readCachedFlag() != true)
    }

    fun checkReady(callback: Callback<Boolean>) {
        callback.onResult(isReady())
    }

    fun isInitialized(): Boolean = initialized

    /**
     * True as soon as any ad source is active; with no sources it is false.
     */
    fun isReady(): Boolean = AdSourceManager.getInstance().allSources.any { it.isActive }

    /**
     * Needs the enable switch on and a cached flag that is not true; for example, enabled with no
     * cached flag gives true.
     */
    fun isSceneEnabled(scene: String?): Boolean = enabled && RemoteConfigLoader.readCachedFlag() != true

    /**
     * Returns the raw flag, which is null when nothing is cached, unlike the boolean checks above.
     */
    fun getAdClosedState(): Boolean? = RemoteConfigLoader.readCachedFlag()

    fun getLoadTimeout(): Long = LOAD_TIMEOUT_MILLIS

    fun getDebugModel(): DebugModel? = ADebugModel().createDebugModel()

    /**
     * Returns 0 when no activation result is cached.
     */
    fun getStateCode(): Int = DeviceActivateManager.getInstance().cachedResult?.code ?: 0

    fun getStatus(): SyhStatus = SyhStatus()

    fun reset() {
        // After this, isLoggedIn is false until a new token is set.
        tokenHolder.token = null
    }

    /**
     * A token that is set but empty counts as logged out.
     */
    fun isLoggedIn(): Boolean = !tokenHolder.token.isNullOrEmpty()

    fun getUserId(): String = PrivacyManager.getInstance().deviceId

    fun isDebug(): Boolean = DebugSwitch.isDebug()

    fun getChannel(): String = getChannelId()

    fun getWebBridge(): WebBridge? = null

    fun getVersionName(): String = VERSION_NAME

    fun getVersionCode(): Int = VERSION_CODE

    fun isAdShowing(): Boolean =
        AdShowGate.getInstance().isRewardVideoShowing || AdShowGate.getInstance().isFullVideoShowing

    fun setPanelListener(activity: Activity, listener: PanelListener) {
        // 广告层没有面板
    }

    fun observePanelState(activity: Activity, callback: PanelStateCallback) {
        // Answers once with the idle state; the callback is not kept, so it gets nothing more.
        callback.onStateChanged(PanelStateCallback.STATE_IDLE)
    }

    fun requestPanelData(context: Context, callback: PanelDataCallback) {
        // Sends an empty PanelInfo and then the loaded signal, in that order, on the caller's
        // thread.
        callback.onData(getPanelInfo())
        callback.onLoaded()
    }

    fun getPanelInfo(): PanelInfo = PanelInfo()

    // ---- 广告层内部使用 ----

    fun getSdkConfig(): SdkConfig = sdkConfig

    fun getUserInfo(): UserInfo = userInfo

    fun getConfig(): Config = config

    /**
     * Lookup order: the in-memory channel, then the activation channel, then an empty string.
     */
    fun getChannelId(): String = userInfo.channelId ?: DeviceActivateManager.getInstance().activityChannel ?: ""

    fun getToken(): String = tokenHolder.token ?: ""

    /**
     * The package name is used as the app id.
     */
    fun getAppId(): String = getContext().packageName

    /**
     * Gives an empty string when the Android ID cannot be read.
     */
    fun getAndroidId(): String = DeviceEnvChecker.getAndroidId(getContext()) ?: ""

    /**
     * Both keys are always present, with empty strings for unknown values, for example
     * {"oaid":"","channel":""} before either is known.
     */
    fun getExtraParam(): JSONObject {
        val param = JSONObject()
        param.put(KEY_OAID, config.getCachedOaid() ?: "")
        param.put(KEY_CHANNEL, getChannelId())
        return param
    }

    fun getInitInfo(): String = "initialized=$initialized, enabled=$enabled, channel=${getChannelId()}"

    /**
     * The host follows the debug switch as it is at each call.
     */
    fun getEventHost(): String = ServerHost.getBaseUrl(DebugSwitch.isDebug())

    /**
     * The stored application is preferred; AppContext covers calls made before init or preInitSdk.
     */
    private fun getContext(): Context = application ?: AppContext.getContext()

    companion object {
        // Name of the MMKV store that holds the OAID; a different name would not find OAIDs saved
        // earlier.
        private const val STORE_ID = "gz_syh_manager"
        private const val KEY_OAID = "oaid"
        private const val KEY_CHANNEL = "channel"
        private const val KEY_POSITION_ID = "positionId"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_AUTO_CLOSE = "autoClose"
        private const val VERSION_NAME = "1.0.0"
        private const val VERSION_CODE = 1
        // 90 seconds, returned by getLoadTimeout.
        private const val LOAD_TIMEOUT_MILLIS = 90_000L

        // by lazy is synchronized by default, so every thread gets the same single instance.
        @JvmStatic
        val instance: GZSyhManager by lazy { GZSyhManager() }
    }
}
