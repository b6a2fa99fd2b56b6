package com.syvetor.yyw.utils

import android.os.Handler
import android.os.Looper

class YYWHandlerUtil private constructor() {

    companion object {
        // 饿汉式
        @JvmStatic
        val instance: YYWHandlerUtil = SingletonHolder.instance
    }

    // 静态内部类，只有在首次调用时才会被加载
    private object SingletonHolder {
        val instance = YYWHandlerUtil()
    }

   val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
