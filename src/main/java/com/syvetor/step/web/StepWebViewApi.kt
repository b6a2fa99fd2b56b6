package com.syvetor.step.web

import com.syvetor.basis.componentprovider.main.callback.CompletionCallback
import com.syvetor.basis.componentprovider.web.WebCallback

abstract class StepWebViewApi : WebCallback {
    abstract fun loadUrl(url: String, tavern:Boolean,adStatusCallback: StepWebInterface.AdStatusCallback?)
    abstract fun  setCallback(callback: CompletionCallback?)
}
