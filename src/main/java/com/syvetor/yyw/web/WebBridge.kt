/*
 * Declares an abstract web bridge on top of InjectJSContainer, requiring subclasses to accept a
 * completion listener and load URLs with a splash ad callback.
 */
package com.syvetor.yyw.web

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback
import com.syvetor.basis.componentprovider.web.InjectJSContainer

abstract class WebBridge : InjectJSContainer {
    abstract fun setComponentListener(completionCallback: CompletionCallback?)

    abstract fun loadUrl(url: String, isLottieUrl: Boolean, adShowCallback: YYWWebInterface.SplashAdCallback?)
}
