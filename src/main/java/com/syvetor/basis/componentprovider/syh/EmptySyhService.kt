/*
 * Stands in for the ad layer when no real IGZSyhService is present. Nothing loads, and every check
 * method (checkAvailable, checkAllowed, checkEnabled, checkReady) answers false through its
 * callback at once. Getters return empty, zero, false, null or freshly built values, and the setup
 * and lifecycle calls do nothing. loadAd, loadViewAd and loadAdByJson all end in loadAdByRequest.
 * That method binds the listener to the request, builds an EmptyAdController and calls load(), so
 * the caller's AdInfo2 hears onAdFailed before the controller is even returned. Callers still get
 * a non-null controller they can hold and release as usual.
 */
package com.syvetor.basis.componentprovider.syh

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean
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
 * 广告层不存在时的空实现：不加载广告，请求一律回调失败
 */
class EmptySyhService : IGZSyhService {

    /**
     * Controller handed out for every request. Each load or show entry point reports failure to
     * the request's listener right away, and fetchAdInfo answers null. It always reports itself as
     * expired, so nothing treats it as a usable cached ad.
     */
    private class EmptyAdController(request: AdRequest) : AdController(request) {
        private fun fail() {
            // The message is empty. When the request has no listener, the ?. skips the call and
            // the failure goes unreported.
            adRequest.listener?.onAdFailed("")
        }

        override fun load() = fail()
        override fun preload() = fail()
        override fun loadInBackground() = fail()
        override fun show(activity: Activity) = fail()
        override fun showInBackground(activity: Activity, request: AdRequest) = fail()
        /**
         * Answers the callback with null at once rather than leaving it waiting.
         */
        override fun fetchAdInfo(listener: Callback<JSONObject>) = listener.onResult(null)
        override fun getAdInfo(): AdInfoBean? = null
        override fun isExpired() = true
        override fun refresh() {}
        override fun clearPlayingState() {}
        override fun notifyClosed() {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun release() {}
    }

    override fun init(context: Context?) {}
    override fun setAccessToken(access_token: String) {}
    override fun initSdk(app: Application, config: SyhConfig) {}
    override fun preInitSdk(app: Application, config: SyhConfig) {}
    override fun preInit(application: Application, initAsync: Boolean) {}
    override fun setPanelListener(activity: Activity, listener: PanelListener) {}
    /**
     * Each call wraps the given request in a new EmptyAdController; nothing is cached between
     * requests.
     */
    override fun createAdController(request: AdRequest): AdController = EmptyAdController(request)
    override fun checkAvailable(callback: Callback<Boolean>) = callback.onResult(false)
    override fun refresh(context: Context) {}
    override fun getUserId(): String = ""
    override fun observePanelState(activity: Activity, callback: PanelStateCallback) {}
    /**
     * parentView is ignored, so a view ad follows the same path as loadAd and fails the same way.
     */
    override fun loadViewAd(context: Context, label: String, parentView: ViewGroup, callback: AdInfo2): AdController =
        loadAd(context, label, callback)
    override fun getAdCount(label: String): Int = 0
    /**
     * Runs the block immediately on the calling thread, so code wrapped in it still executes
     * without an ad layer.
     */
    override fun runWithContext(context: Context, block: () -> Unit) = block()
    override fun getValidCaches(event: String, budgetCent: Int): List<ValidCache> = emptyList()
    override fun attachActivity(activity: Activity) {}
    override fun checkAllowed(callback: Callback<Boolean>) = callback.onResult(false)
    /**
     * Builds a fresh request with only the context and the position id (from label) set; the
     * listener is attached later by loadAdByRequest.
     */
    override fun loadAd(context: Context, label: String, callback: AdInfo2): AdController {
        val request = AdRequest()
        request.context = context
        request.positionId = label
        return loadAdByRequest(request, callback)
    }
    override fun getPanelInfo(): PanelInfo = PanelInfo()
    override fun isInitialized(): Boolean = false
    override fun checkEnabled(callback: Callback<Boolean>) = callback.onResult(false)
    override fun detachActivity(activity: Activity) {}
    override fun getDebugModel(): DebugModel? = null
    override fun isReady(): Boolean = false
    override fun isSceneEnabled(scene: String?): Boolean = false
    override fun preload(label: String) {}
    override fun checkReady(callback: Callback<Boolean>) = callback.onResult(false)
    /**
     * Shows through the supplied controller, which for an EmptyAdController just repeats
     * onAdFailed; the JSON is not read.
     */
    override fun showAd(activity: Activity, json: JSONObject, callback: AdController) = callback.show(activity)
    override fun openPage(activity: Activity) {}
    override fun getStateCode(): Int = 0
    override fun reset() {}
    override fun isLoggedIn(): Boolean = false
    override fun getStatus(): SyhStatus = SyhStatus()
    override fun isDebug(): Boolean = false
    override fun getChannel(): String = ""
    override fun getWebBridge(): WebBridge? = null
    override fun setEnabled(enabled: Boolean) {}
    override fun getVersionName(): String = ""
    override fun preloadResources(context: Context) {}
    override fun getEventCount(event: String): Int = 0
    /**
     * Shared end of every load path, and the order matters. The listener must be on the request
     * before load(), because the empty controller reports failure through that listener
     * immediately. With the steps swapped, the onAdFailed callback would never reach the caller.
     */
    override fun loadAdByRequest(request: AdRequest, callback: AdInfo2): AdController {
        request.listener = callback
        val controller = createAdController(request)
        controller.load()
        return controller
    }
    /**
     * The JSON is not read and an empty position id is used; the result is still a controller
     * whose load has already failed.
     */
    override fun loadAdByJson(activity: Activity, label: JSONObject, callback: AdInfo2): AdController =
        loadAd(activity, "", callback)
    override fun requestPanelData(context: Context, callback: PanelDataCallback) {}
}
