/*
 * Ad load listener that, once an ad loads, releases the presenter and opens the wallpaper page
 * through ARouter when SystemBarUtils allows it. Before navigating, it registers an error callback
 * on the main service. Depending on isUserOurWallPaper, that callback either waits 1.5 s and then
 * makes an app-open call and preloads an ad for a fallback endpoint, or only marks a splash as
 * pending. A failed load does nothing beyond what the parent class handles.
 */
package com.syvetor.yyw.manger

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.callback.OnErrorCallback
import com.syvetor.basis.componentprovider.syh.AdInfo2
import com.syvetor.basis.componentprovider.syh.bean.AdRequest
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.SystemBarUtils
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.ad.AdPresenter
import com.syvetor.yyw.ad.EndpointConfig
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity

/**
 * 壁纸页打开回调类
 * 加载成功后打开壁纸页面
 */
class WallpaperOpenCallback(
    private val adCore: AdPresenter,
    private val adRequest: AdRequest,
    private val isUserOurWallPaper: Boolean,
    private val manager: YYWStartFlowManager
) : AdInfo2() {

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The presenter is released as soon as an ad arrives, before any page is opened.
        adCore.release()

        com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adRequest.getPositionId()

        // Navigation happens only inside runIfAllowed, so the page does not open if that check
        // declines.
        SystemBarUtils.runIfAllowed {
            openWallpaperPage(adRequest, isUserOurWallPaper, manager)
        }
    }

    override fun onAdFailed(error: String?) {
        super.onAdFailed(error)
        com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + error
    }

    companion object {
        private fun openWallpaperPage(adRequest: AdRequest, isUserOurWallPaper: Boolean, manager: YYWStartFlowManager) {
            ComponentManager.getInstance().getMainService().setErrorCallback(object : OnErrorCallback {
                override fun onCallback() {
                    // With isUserOurWallPaper true, the follow-up waits 1500 ms on the main
                    // thread; otherwise only the splash-pending flag is raised for later handling.
                    if (isUserOurWallPaper) {
                        ThreadUtils2.postMainDelayed({
                            showAfterDelay(manager)
                        }, 1500)
                    } else {
                        manager.setSplashPending(true)
                    }
                }

                private fun showAfterDelay(manager: YYWStartFlowManager) {
                    // Clears the splash-pending flag first, then opens an app-open page and
                    // preloads an ad whose position id is the fallback host obtained with false.
                    manager.setSplashPending(false)
                    val sid = EndpointConfig.getFallbackHost(false)
                    AppOpenManager.getInstance().openWithCallback(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true, false, null)
                    val builder = AdRequest()
                    builder.setPositionId(sid)
                    builder.setContext(AppContext.getContext())
                    AdPresenter.preloadAd(builder, 0)
                    com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    val message = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + sid
                }
            })

            com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + adRequest.getPositionId()

            // Navigates with no transition animation and passes one true and two false boolean
            // extras.
            ARouter.getInstance()
                .build(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
                .withBoolean(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), true)
                .withBoolean(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
                .withBoolean(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), false)
                .withTransition(0, 0)
                .navigation()
            // Cleared only after navigation has been started, so the flag is false once this
            // method returns.
            WallPagerCheckPermissionActivity.isLaunchOwnerPage = false
        }
    }
}
