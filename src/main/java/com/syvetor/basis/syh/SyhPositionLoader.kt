/*
 * Loads one ad position through an AdController and reports the outcome through callback: the
 * loader itself on success, null on failure. The constructor builds a controller whose listener
 * forwards to callback. load() reuses that controller with loadAd(). If ComponentManager returns
 * an EmptySyhService, load() instead detaches it and builds and preloads a fresh one. callback is
 * read only when an ad event fires, so it can be assigned after construction.
 */
package com.syvetor.basis.syh

import com.syvetor.basis.ad2.AdController
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.AdInfo2
import com.syvetor.basis.componentprovider.syh.EmptySyhService
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean
import com.syvetor.basis.componentprovider.syh.bean.AdRequest
import com.syvetor.basis.utils.AppContext

class SyhPositionLoader(
    var position: String
) {
    /**
     * If this is null when an event fires, that result is dropped.
     */
    var callback: ((SyhPositionLoader?) -> Unit)? = null
    /**
     * Set by load() and never reset, so isStarted() stays true after the first call.
     */
    private var started = false
    private var controller: AdController
    /**
     * Read from the current controller on each access, so it follows the replacement made in
     * load().
     */
    val info: AdInfoBean?
        get() {
            return controller.getAdInfo()
        }

    fun isStarted(): Boolean {
        return started
    }

    // Without a real syh service the old controller is detached and a new one is built and preloaded
    fun load() {
        if (ComponentManager.getInstance()
                .getSyhService() is EmptySyhService
        ) {
            // Detaches the old controller's listener before the controller is replaced.
            controller.setListener(null)
            val adRequest = AdRequest()
            adRequest.setContext(AppContext.getContext())
            adRequest.setPositionId(position)
            adRequest.setEnabled(true)
            adRequest.setListener(object : AdInfo2() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    callback?.invoke(this@SyhPositionLoader)
                }

                override fun onAdFailed(errorMsg: String?) {
                    super.onAdFailed(errorMsg)
                    callback?.invoke(null)
                }
            })
            controller = AdController(adRequest)
            // The rebuilt controller is preloaded, while the original one goes through loadAd().
            controller.preloadAdNow()
        } else {
            controller.loadAd()
        }
        started = true
    }

    /**
     * Runs after the property initializers, so callback is still null here. The listener reads it
     * only when an ad event fires.
     */
    init {
        val adRequest = AdRequest()
        adRequest.setContext(AppContext.getContext())
        adRequest.setPositionId(position)
        adRequest.setEnabled(true)
        adRequest.setListener(object : AdInfo2() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                callback?.invoke(this@SyhPositionLoader)
            }

            override fun onAdFailed(errorMsg: String?) {
                super.onAdFailed(errorMsg)
                callback?.invoke(null)
            }
        })
        // controller has no initializer, so this assignment is what makes it usable before load().
        controller = AdController(adRequest)
    }
}
