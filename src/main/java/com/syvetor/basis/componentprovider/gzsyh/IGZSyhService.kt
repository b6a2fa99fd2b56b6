/*
 * The contract of the ad layer's service, found through ARouter because it extends IProvider.
 * ComponentManager.getSyhService caches whatever ARouter returns and falls back to EmptySyhService
 * when there is none. The calls cover SDK setup (preInit, preInitSdk, initSdk), activity attach
 * and detach, loaders that each return an AdController for the session, panel state, and status
 * queries. Many checks answer through a Callback of Boolean rather than a return value. The
 * members with bodies give defaults (null, 0, false, or an immediate false callback), so an
 * implementation overrides them only when it has the data.
 */
package com.syvetor.basis.componentprovider.gzsyh

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IProvider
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
import com.syvetor.debugtool.model.DebugModel
import org.json.JSONObject

/**
 * 广告层（gzsyh）对其他模块提供的服务
 */
interface IGZSyhService : IProvider {
    fun setAccessToken(access_token: String)

    fun initSdk(app: Application, config: SyhConfig)

    fun preInitSdk(app: Application, config: SyhConfig)

    fun preInit(application: Application, initAsync: Boolean)

    fun setPanelListener(activity: Activity, listener: PanelListener)

    /**
     * The returned AdController keeps this request, and setting its listener writes into the
     * request.
     */
    fun createAdController(request: AdRequest): AdController

    fun checkAvailable(callback: Callback<Boolean>)

    fun refresh(context: Context)

    fun getUserId(): String

    fun observePanelState(activity: Activity, callback: PanelStateCallback)

    /**
     * Like loadAd, but it also takes the ViewGroup the ad is placed in.
     */
    fun loadViewAd(context: Context, label: String, parentView: ViewGroup, callback: AdInfo2): AdController

    fun getAdCount(label: String): Int

    fun runWithContext(context: Context, block: () -> Unit)

    fun getValidCaches(event: String, budgetCent: Int): List<ValidCache>

    fun attachActivity(activity: Activity)

    fun checkAllowed(callback: Callback<Boolean>)

    fun loadAd(context: Context, label: String, callback: AdInfo2): AdController

    fun getPanelInfo(): PanelInfo

    fun isInitialized(): Boolean

    fun checkEnabled(callback: Callback<Boolean>)

    fun detachActivity(activity: Activity)

    fun getDebugModel(): DebugModel?

    fun isReady(): Boolean

    fun isSceneEnabled(scene: String?): Boolean

    fun preload(label: String)

    fun checkReady(callback: Callback<Boolean>)

    /**
     * Unlike the loaders, this takes an existing AdController instead of an AdInfo2 listener.
     */
    fun showAd(activity: Activity, json: JSONObject, callback: AdController)

    fun openPage(activity: Activity)

    fun getStateCode(): Int

    fun reset()

    fun isLoggedIn(): Boolean

    fun getStatus(): SyhStatus

    fun isDebug(): Boolean

    fun getChannel(): String

    fun getWebBridge(): WebBridge?

    fun setEnabled(enabled: Boolean)

    fun getVersionName(): String

    fun preloadResources(context: Context)

    fun getEventCount(event: String): Int

    /**
     * The loaders return their AdController at once, and the AdInfo2 passed in is the listener.
     */
    fun loadAdByRequest(request: AdRequest, callback: AdInfo2): AdController

    fun loadAdByJson(activity: Activity, label: JSONObject, callback: AdInfo2): AdController

    /**
     * Panel data arrives through the callback, not through a return value.
     */
    fun requestPanelData(context: Context, callback: PanelDataCallback)

    /** 远端下发的“关闭广告”状态，未下发时为 null */
    fun getAdClosedState(): Boolean? = null

    /** 开屏广告位，没有时为 null */
    fun getSplashTarget(): String? = null

    /** 深度链接广告位，没有时为 null */
    fun getDeepLinkTarget(): String? = null

    /** 首次启动的隐私协议检查（需要时弹出协议及二次确认弹窗），同意后回调 true */
    fun checkPrivacy(activity: Activity, callback: Callback<Boolean>) {
        // The default answers false at once without showing anything, so only an overriding
        // implementation can report consent.
        callback.onResult(false)
    }

    /** 弹出隐私政策变更提示，content 为变更说明（HTML） */
    fun showPrivacyChange(activity: Activity, content: String?) {}

    /** 广告加载超时（毫秒） */
    fun getLoadTimeout(): Long = 0L

    /** 广告层版本号 */
    fun getVersionCode(): Int = 0

    /** 激励视频或全屏视频是否正在展示 */
    fun isAdShowing(): Boolean = false
}
