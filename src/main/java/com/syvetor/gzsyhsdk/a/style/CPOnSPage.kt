/*
 * Shows an ad from an AdController in a transparent, dimmed activity and relays its events to the
 * caller's listener. createPage builds an AdRequest with a container sized to the given width and
 * height, then loads and returns a VideoAdSource. launch stores that controller in the static inA
 * and starts this activity with size and auto-close extras. After layout, initView swaps in its
 * own listener, keeping the caller's, and shows the ad. finish restores the caller's listener and
 * clears inA, so each show needs a fresh launch.
 */
package com.syvetor.gzsyhsdk.a.style

import com.syvetor.basis.utils.statusbar.StatusBarUtils
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.syvetor.basis.ad2.AdCallback
import com.syvetor.basis.base.activity.BaseTransparentActivity
import com.syvetor.basis.componentprovider.syh.AdController
import com.syvetor.basis.componentprovider.syh.AdInfo2
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo
import com.syvetor.basis.componentprovider.syh.bean.AdRequest
import com.syvetor.gzsyhsdk.R
import com.syvetor.gzsyhsdk.adfrequency.VideoAdSource
import com.syvetor.vipgift.StringDecryptor

class CPOnSPage : BaseTransparentActivity(), AdCallback {

    override fun activityBackgroundColor() = R.color.color_00000000

    override fun backgroundColor() = R.color.color_80000000

    /**
     * 设置布局layout
     */
    override fun layoutResID() = R.layout.gz_syh_gz_cp_on_s_page

    override fun initBeforeContentView() {
        super.initBeforeContentView()
        StatusBarUtils.setTransparentStatusBar(this)
    }

    /**
     * Back presses are ignored; the page closes only through ad callbacks or a tap on the
     * background after the ad shows.
     */
    override fun onBackPressed() {}

    /**
     * Set by onVideoFinish so the next onAdClosed only clears the flag and returns, without
     * notifying the caller or finishing.
     */
    private var callOnVideoFinish = false
    /**
     * Guards clearPlayingState so it runs at most once, whichever close path comes first.
     */
    private var callCloseTrack = false

    private val ivClose by lazy { findViewById<View>(R.id.iv_close) }

    override fun initView() {
        val page = this
        val fnContainer = findViewById<ViewGroup>(R.id.fl_container)
        ivClose.visibility = View.INVISIBLE
        // A value of -1 marks a missing size; the container keeps its layout size unless both
        // values are positive.
        val sWidth = intent.getIntExtra(IN_WIDTH, -1)
        val sHeight = intent.getIntExtra(IN_HEIGHT, -1)
        val autoClose = intent.getBooleanExtra(AUTO_CLOSE, false)
        // Runs after the container is attached, so its layoutParams exist and it can be resized
        // before the ad binds to it.
        fnContainer.post {
            if (sWidth > 0 && sHeight > 0) {
                fnContainer.layoutParams.width = sWidth
                fnContainer.layoutParams.height = sHeight
                fnContainer.requestLayout()
            }
            // Captures the caller's listener before setAdListener replaces it, so events can still
            // be forwarded and finish can restore it.
            inAListenerAdapter = inA?.getAdRequest()?.getListener()
            inA?.getAdRequest()?.setBannerContainer(fnContainer)
            inA?.setAdListener(object : AdInfo2() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    if (callOnVideoFinish) {
                        callOnVideoFinish = false
                        return
                    }
                    callOnVideoFinish = false
                    inAListenerAdapter?.onAdClosed()
                    if (!callCloseTrack) {
                        inA?.clearPlayingState()
                        callCloseTrack = true
                    }
                    finish()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    callOnVideoFinish = true
                    ivClose.visibility = View.VISIBLE
                    inAListenerAdapter?.onVideoFinish()
                    if (autoClose) {
                        inAListenerAdapter?.onAdClosed()
                        if (!callCloseTrack) {
                            inA?.clearPlayingState()
                            callCloseTrack = true
                        }
                        finish()
                    }

                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    inAListenerAdapter?.onAdFailed(msg)
                    finish()
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    // Once the ad shows, a tap on the page root counts as a close: it notifies the
                    // caller, clears the playing state once and finishes.
                    baseContentMain.setOnClickListener {
                        inAListenerAdapter?.onAdClosed()
                        if (!callCloseTrack) {
                            inA?.clearPlayingState()
                            callCloseTrack = true
                        }
                        finish()
                    }
                    inAListenerAdapter?.onAdShowed()
                }

                override fun onAdShowFailed(info: AdErrorInfo?) {
                    super.onAdShowFailed(info)
                    inAListenerAdapter?.onAdShowFailed(info)
                    finish()
                }
            })
            // If no controller or request is set, nothing is shown and the page stays open with
            // the close icon hidden.
            inA?.getAdRequest()?.let {
                inA?.showInBackground(page, it)
            }
        }
    }

    private var inAListenerAdapter: AdInfo2? = null

    override fun finish() {
        // Puts the caller's listener back and drops the shared controller so no stale reference
        // outlives this page.
        inA?.setAdListener(inAListenerAdapter)
        inA = null
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {

        private val IN_WIDTH = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())
        private val IN_HEIGHT = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())
        private val AUTO_CLOSE = StringDecryptor.decrypt(byteArrayOf(),
            byteArrayOf())

        /**
         * Shared between launch and the activity: set by launch, read in initView, cleared in
         * finish.
         */
        private var inA: AdController? = null

        fun createPage(context: Context, adId: String, width: Int, height: Int, inAListener: AdInfo2?): AdController {
            val adRequest = AdRequest()
            adRequest.setContext(context)
            adRequest.setPositionId(adId)
            val fnContainer = FrameLayout(context)
            // Bounds are set directly because this container is never laid out; width and height
            // become its right and bottom edges.
            fnContainer.left = 0
            fnContainer.right = width
            fnContainer.top = 0
            fnContainer.bottom = height
            adRequest.setBannerContainer(fnContainer)
            val adSource =  VideoAdSource(adRequest)
            adSource.setAdListener(inAListener)
            adSource.load()
            return adSource
        }

        fun launch(context: Context, sWidth:Int, sHeight:Int, autoClose:Boolean, sdkCallback: AdController) {
            // Must be set before startActivity so that initView finds the controller.
            this.inA = sdkCallback
            val intent = Intent(context, CPOnSPage::class.java)
            intent.putExtra(IN_WIDTH, sWidth)
            intent.putExtra(IN_HEIGHT, sHeight)
            intent.putExtra(AUTO_CLOSE, autoClose)
            context.startActivity(intent)
            ActivityUtils.getActivityByContext(context)?.overridePendingTransition(0, 0)
        }
    }
}
