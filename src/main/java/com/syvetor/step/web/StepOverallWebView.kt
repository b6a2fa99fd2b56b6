/*
 * Filters touch input: on each ACTION_DOWN it tests the raw screen point against rectangles given
 * in dp, and the resulting flag decides whether that event and the rest of its gesture reach the
 * children. It also wraps an optional QuanWebView, forwarding a page listener and reloading a
 * RomInfo URL when that view reports needing it.
 */
package com.syvetor.step.web

import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.basis.callback.Callback
import com.syvetor.step.bean.DisableTouchAreaBean
import com.syvetor.step.config.RomInfo
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.web.view.QuanWebView

class StepOverallWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * When null, down events leave touchAllowed unchanged, so with its initial false value every
     * touch is dropped.
     */
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    /**
     * Set only on ACTION_DOWN, so one decision covers the whole gesture.
     */
    private var touchAllowed = false
    var showing = false
    private var webView: QuanWebView? = null

    // A touch is let through only when it starts inside one of the configured areas.
    private fun checkTouchArea(touchX: Float, touchY: Float) {
        if (disableTouchAreas != null) {
            touchAllowed = false
            for (areaBean in disableTouchAreas!!) {
                // Example: x=10, w=20 dp at density 2 gives 20 to 60 px, so rawX 40 passes, while
                // 20 or 60 fails because the comparisons are strict.
                val left: Float = SizeUtils.dp2px(areaBean.x).toFloat()
                val width: Float = SizeUtils.dp2px(areaBean.w).toFloat()
                val top: Float = SizeUtils.dp2px(areaBean.y).toFloat()
                val height: Float = SizeUtils.dp2px(areaBean.h).toFloat()
                val areaText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + (left + width) +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + (top + height)
                if (touchX > left && touchX < left + width && touchY > top && touchY < top + height) {
                    val hitText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + (left + width) +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + (top + height)
                    touchAllowed = true
                    break
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Raw coordinates are screen-relative, so areas match screen position, not this view's
        // offset.
        val x = ev.rawX
        val y = ev.rawY
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            checkTouchArea(x, y)
        }
        return if (touchAllowed) {
            super.dispatchTouchEvent(ev)
        } else {
            // A rejected down returns false, so the parent sends this view no more events of that
            // gesture.
            false
        }
    }

    private fun disableWebTouch(webView: QuanWebView?) {
        webView?.loadUrl(RomInfo.getApiUrl(),true)
    }

    fun refreshDisableFlag() {
        if (webView != null && webView!!.needsReload()) {
            disableWebTouch(webView)
        }
    }

    val realWebView: WebView?
        get() = if (webView != null) webView!!.getWebView() else null

    fun setPageListener(listener: Callback<Boolean>) {
        webView?.setPageListener(listener)
    }

    companion object {
        private val DECODED_TEXT = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
