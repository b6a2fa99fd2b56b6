package com.syvetor.yyw.web

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback
import com.syvetor.basis.componentprovider.web.WebComponentProvider

abstract class WebBridge : WebComponentProvider {
    abstract fun setComponentListener(completionCallback: CompletionCallback?)

    abstract fun loadUrl(url: String, isLottieUrl: Boolean, adShowCallback: YYWWebInterface.SplashAdCallback?)
}
