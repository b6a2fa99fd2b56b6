/*
 * Abstract contract over InjectJSContainer for loading a URL with an ad-status callback and
 * setting a completion callback.
 */
package com.syvetor.step.web

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback
import com.syvetor.basis.componentprovider.web.InjectJSContainer

abstract class StepWebViewApi : InjectJSContainer {
    abstract fun loadUrl(url: String, tavern:Boolean,adStatusCallback: StepWebInterface.AdStatusCallback?)
    abstract fun  setCallback(callback: CompletionCallback?)
}
