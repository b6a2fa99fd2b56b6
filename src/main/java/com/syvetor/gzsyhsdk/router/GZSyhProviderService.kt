/*
 * Makes the GZSyhManager singleton reachable through ARouter as an IGZSyhService, so callers can
 * get it by route path and interface. The class keeps no fields. Each override calls the
 * same-named method on GZSyhManager.instance with its arguments in the same order and returns that
 * result unchanged. Because of this, any number of instances of this class share one manager
 * state, and all rules on call order or threading belong to the manager.
 */
package com.syvetor.gzsyhsdk.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService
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
import com.syvetor.basis.callback.Callback
import com.syvetor.debugtool.model.DebugModel
import com.syvetor.gzsyhsdk.core.GZSyhManager

import org.json.JSONObject

/**
 * Forwards every IGZSyhService call to the GZSyhManager singleton.
 */
@Route(path = "/gzsyh/provider/GZSyhService")
class GZSyhProviderService : IGZSyhService {
    /**
     * The Context is nullable here and is forwarded without a check, so handling a null context is
     * left to GZSyhManager.init.
     */
    override fun init(context: Context?) {
        GZSyhManager.instance.init(context);
    }

    /**
     * The token goes to the manager as given, and this class keeps no copy, so reading it back has
     * to go through the manager.
     */
    override fun setAccessToken(access_token: String) {
        GZSyhManager.instance.setAccessToken(access_token);
    }

    /**
     * initSdk and preInitSdk take the same Application and SyhConfig pair but call different
     * manager methods, and nothing here enforces an order between them.
     */
    override fun initSdk(app: Application, config: SyhConfig) {
        GZSyhManager.instance.initSdk(app, config);
    }

    override fun preInitSdk(app: Application, config: SyhConfig) {
        GZSyhManager.instance.preInitSdk(app, config);
    }

    override fun setPanelListener(activity: Activity, listener: PanelListener) {
        GZSyhManager.instance.setPanelListener(activity, listener);
    }

    /**
     * The manager's AdController is returned directly, so the caller holds the manager's own
     * object rather than a wrapper.
     */
    override fun createAdController(request: AdRequest): AdController {
        return GZSyhManager.instance.createAdController(request);
    }

    /**
     * The answer arrives through the callback, not as a return value, and this method returns as
     * soon as the manager call returns, whether or not the callback has fired.
     */
    override fun checkAvailable(callback: Callback<Boolean>) {
        GZSyhManager.instance.checkAvailable(callback);
    }

    override fun refresh(context: Context) {
        GZSyhManager.instance.refresh(context);
    }

    override fun getUserId(): String {
        return GZSyhManager.instance.getUserId();
    }

    override fun observePanelState(activity: Activity, callback: PanelStateCallback) {
        GZSyhManager.instance.observePanelState(activity, callback);
    }

    /**
     * Unlike loadAd, this also passes the ViewGroup as the parent view; the AdInfo2 argument is
     * forwarded under the name callback.
     */
    override fun loadViewAd(
        context: Context,
        label: String,
        parentView: ViewGroup,
        callback: AdInfo2
    ): AdController {
        return GZSyhManager.instance.loadViewAd(context, label, parentView, callback);
    }

    override fun getAdCount(label: String): Int {
        return GZSyhManager.instance.getAdCount(label);
    }

    /**
     * The block is handed over without being invoked, so whether and when it runs is decided by
     * the manager.
     */
    override fun runWithContext(context: Context, block: () -> Unit) {
        GZSyhManager.instance.runWithContext(context, block);
    }

    /**
     * Both filters, event and budgetCent, go through untouched; an empty event or a zero budget is
     * not rejected here.
     */
    override fun getValidCaches(event: String, budgetCent: Int): List<ValidCache> {
        return GZSyhManager.instance.getValidCaches(event, budgetCent);
    }

    /**
     * attachActivity and detachActivity are separate forwards, and nothing here pairs them for the
     * same Activity.
     */
    override fun attachActivity(activity: Activity) {
        GZSyhManager.instance.attachActivity(activity);
    }

    override fun checkAllowed(callback: Callback<Boolean>) {
        GZSyhManager.instance.checkAllowed(callback);
    }

    override fun loadAd(
        context: Context,
        label: String,
        callback: AdInfo2
    ): AdController {
        return GZSyhManager.instance.loadAd(context, label, callback);
    }

    override fun getPanelInfo(): PanelInfo {
        return GZSyhManager.instance.getPanelInfo();
    }

    override fun isInitialized(): Boolean {
        return GZSyhManager.instance.isInitialized();
    }

    override fun checkEnabled(callback: Callback<Boolean>) {
        GZSyhManager.instance.checkEnabled(callback);
    }

    override fun detachActivity(activity: Activity) {
        GZSyhManager.instance.detachActivity(activity);
    }

    /**
     * The nullable result is returned as is, so callers must handle null.
     */
    override fun getDebugModel(): DebugModel? {
        return GZSyhManager.instance.getDebugModel();
    }

    override fun isReady(): Boolean {
        return GZSyhManager.instance.isReady();
    }

    /**
     * A null scene is accepted and passed on; the check itself happens in the manager.
     */
    override fun isSceneEnabled(scene: String?): Boolean {
        return GZSyhManager.instance.isSceneEnabled(scene);
    }

    override fun preload(label: String) {
        GZSyhManager.instance.preload(label);
    }

    override fun checkReady(callback: Callback<Boolean>) {
        GZSyhManager.instance.checkReady(callback);
    }

    /**
     * Here the AdController is the third argument, named callback, and is passed along with the
     * JSON payload and the Activity.
     */
    override fun showAd(activity: Activity, json: JSONObject, callback: AdController) {
        GZSyhManager.instance.showAd(activity, json, callback);
    }

    override fun openPage(activity: Activity) {
        GZSyhManager.instance.openPage(activity);
    }

    override fun getStateCode(): Int {
        return GZSyhManager.instance.getStateCode();
    }

    override fun reset() {
        GZSyhManager.instance.reset();
    }

    override fun isLoggedIn(): Boolean {
        return GZSyhManager.instance.isLoggedIn();
    }

    override fun getStatus(): SyhStatus {
        return GZSyhManager.instance.getStatus();
    }

    override fun isDebug(): Boolean {
        return GZSyhManager.instance.isDebug();
    }

    override fun getChannel(): String {
        return GZSyhManager.instance.getChannel();
    }

    /**
     * This may return null, and no fallback bridge is created here.
     */
    override fun getWebBridge(): WebBridge? {
       return GZSyhManager.instance.getWebBridge();
    }

    override fun setEnabled(enabled: Boolean) {
        GZSyhManager.instance.setEnabled(enabled);
    }

    override fun getVersionName(): String {
        return GZSyhManager.instance.getVersionName();
    }

    override fun preloadResources(context: Context) {
        GZSyhManager.instance.preloadResources(context);
    }

    override fun getEventCount(event: String): Int {
        return GZSyhManager.instance.getEventCount(event);
    }

    override fun loadAdByRequest(request: AdRequest, callback: AdInfo2): AdController {
        return GZSyhManager.instance.loadAdByRequest(request, callback);
    }

    /**
     * The parameter named label is a JSONObject; it is forwarded in the manager's second position,
     * just as loadAd forwards its String label.
     */
    override fun loadAdByJson(
        activity: Activity,
        label: JSONObject,
        callback: AdInfo2
    ): AdController {
        return GZSyhManager.instance.loadAdByJson(activity, label, callback);
    }

    /**
     * initAsync is passed through; this class does no threading of its own, so any asynchronous
     * work is the manager's.
     */
    override fun preInit(application: Application, initAsync: Boolean) {
        GZSyhManager.instance.preInit(application, initAsync);
    }

    override fun requestPanelData(context: Context, callback: PanelDataCallback) {
        GZSyhManager.instance.requestPanelData(context, callback);
    }

    override fun checkPrivacy(activity: Activity, callback: Callback<Boolean>) {
        GZSyhManager.instance.checkPrivacy(activity, callback);
    }

    override fun showPrivacyChange(activity: Activity, content: String?) {
        GZSyhManager.instance.showPrivacyChange(activity, content);
    }

    /**
     * Boolean? lets a null reach callers unchanged, as a state distinct from true and false.
     */
    override fun getAdClosedState(): Boolean? {
        return GZSyhManager.instance.getAdClosedState();
    }

    /**
     * The Long timeout is returned without any unit conversion or bounds check.
     */
    override fun getLoadTimeout(): Long {
        return GZSyhManager.instance.getLoadTimeout();
    }

    override fun getVersionCode(): Int {
        return GZSyhManager.instance.getVersionCode();
    }

    override fun isAdShowing(): Boolean {
        return GZSyhManager.instance.isAdShowing();
    }
}
