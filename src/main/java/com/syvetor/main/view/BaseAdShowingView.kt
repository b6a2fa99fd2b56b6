/*
 * Abstract FrameLayout base whose subclasses run a timed loading display between startLoading and
 * stopLoading.
 */
package com.syvetor.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 基础广告展示View
 */
abstract class BaseAdShowingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 开始加载
     */
    abstract fun startLoading()

    /**
     * Subclasses cancel their progress animation here.
     */
    abstract fun stopLoading()

}
