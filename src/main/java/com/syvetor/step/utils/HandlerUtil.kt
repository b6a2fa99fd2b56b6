/*
 * Provides one shared HandlerUtil whose handler, created on first use, posts work to the main
 * thread's looper.
 */
package com.syvetor.step.utils

import android.os.Handler
import android.os.Looper

class HandlerUtil {

    private object SingletonHolder {
        val instance = HandlerUtil()
    }

    companion object {
        private val singleton = SingletonHolder.instance

        fun getInstance(): HandlerUtil {
            return singleton
        }
    }

    val mainHandler by lazy { Handler(Looper.getMainLooper()) }

}
