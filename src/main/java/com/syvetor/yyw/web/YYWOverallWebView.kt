/*
 * A FrameLayout that wraps an optional QuanWebView and filters touches by screen rectangles. On
 * each ACTION_DOWN, dispatchTouchEvent asks updateTouchArea to recompute touchAllowed, and every
 * later event of that gesture follows the same decision. Back handling and the page listener are
 * forwarded to the wrapped view, and each does nothing while webView is null.
 */
package com.syvetor.yyw.web

import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.syvetor.basis.callback.Callback
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.web.view.QuanWebView
import com.syvetor.yyw.constant.RomInfo
import com.syvetor.yyw.bean.DisableTouchAreaBean

class YYWOverallWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    companion object {
        private val DECODED_TEXT = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }

    private var webView: QuanWebView? = null
    private var disableTouchAreas: List<DisableTouchAreaBean>? = null
    /**
     * Starts false, so every touch is dropped until a down event lands inside a configured area.
     */
    private var touchAllowed = false
    var touchPassThrough = false

    fun currentWebView(): WebView? {
        return webView?.webView
    }

    /**
     * Loads RomInfo.baseInfo only when the page reports it can go back; otherwise the call does
     * nothing.
     */
    fun handleBack() {
        webView?.let {
            if (it.canGoBack()) {
                sendTouchFlag(it)
            }
        }
    }

    private fun sendTouchFlag(webView: QuanWebView?) {
        webView?.loadUrl(RomInfo.baseInfo, true)
    }

    fun setPageCallback(callback: Callback<Boolean?>) {
        webView?.setPageListener(callback)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // get touch position
        val originX = event.rawX
        // Raw coordinates are relative to the screen, so the areas are matched against screen
        // positions rather than this view's bounds.
        val originY = event.rawY

        // recompute the allowed state on ACTION_DOWN
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            updateTouchArea(originX, originY)
        }

        return if (touchAllowed) {
            super.dispatchTouchEvent(event) // allow touch
        } else {
            // Returning false leaves the event unhandled by this view, so it can go to views
            // behind it.
            false
        }
    }

    // update available dispatch touch area data
    private fun updateTouchArea(originX: Float, originY: Float) {
        // With a null list the earlier decision is kept; with an empty list every gesture is
        // blocked.
        disableTouchAreas?.let {
            touchAllowed = false
            for (bean in it) {
                // get area
                val left = SizeUtils.dp2px(bean.x)
                val right = SizeUtils.dp2px(bean.w) + left
                val top = SizeUtils.dp2px(bean.y)
                val bottom = SizeUtils.dp2px(bean.h) + top
                val areaText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + right +
                        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + bottom

                // check touch position
                if (originX > left && originX < right && originY > top && originY < bottom) {
                    val hitText = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + left + "-" + right +
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + top + "-" + bottom
                    touchAllowed = true
                    // Stops at the first matching area, so overlapping areas need no further
                    // checks.
                    return
                }
            }
        }
    }


}
