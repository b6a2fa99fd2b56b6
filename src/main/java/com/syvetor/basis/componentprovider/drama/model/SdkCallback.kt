/*
 * Base class for SDK callbacks in which every hook has an empty or false default, so a subclass
 * overrides only the events it handles.
 */
package com.syvetor.basis.componentprovider.drama.model

import com.syvetor.basis.componentprovider.thridggsdk.model.Drama

abstract class SdkCallback {

    interface Listener {
        fun onShown()
        fun onClosed()
    }

    open fun onError(code: Int, message: String?, extra: Map<String, Any>?) {}

    /**
     * Returns false unless overridden, so nothing is intercepted by default.
     */
    open fun shouldIntercept(drama: Drama?, feature: Int): Boolean = false

    open fun onTrackEvent(params: Map<String, Any>?) {}

    /**
     * The default ignores the listener, so onShown and onClosed fire only if a subclass calls
     * them.
     */
    open fun showPage(drama: Drama?, flag: Int, listener: Listener?) {}

    open fun onProgress(progress: Int, duration: Long) {}

    open fun onVideoEvent(params: Map<String, Any>?) {}

    open fun onTimeout(seconds: Long) {}

    open fun onExposure(params: Map<String, Any>?) {}

    open fun onBannerEvent(params: Map<String, Any>?) {}

    open fun onDismiss() {}

    open fun onEvent(params: Map<String, Any>?) {}

    open fun onRewardEvent(rewardStatus: Int, params: Map<String, Any>?) {}

    open fun onBatchEvent(events: List<Map<String, Any>>?) {}

    open fun setListener(listener: Map<String, Any>?) {}
}
