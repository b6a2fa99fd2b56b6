/*
 * Shows a twelve-second loading bar with a caption that is set at construction. startLoading
 * animates the bar from 0 toward 1000 on a decelerating curve, and stopLoading cancels that
 * animation. The bar is held below 990, so it never shows as full.
 */
package com.syvetor.main.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import com.syvetor.main.R
import com.syvetor.vipgift.StringDecryptor

class RedPocketRewardLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdShowingView(context, attrs, defStyleAttr) {


    private var animator: Animator? = null
    /**
     * With attachToRoot true, inflate returns this view, so lookups through rootView search the
     * newly inflated children.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(
        R.layout.red_pocket_reward_loading_view,
        this, true
    )

    /**
     * The !! makes construction fail if the layout has no progress_bar.
     */
    private val progressBar: ProgressBar = rootView.findViewById(R.id.progress_bar)!!

    private val textView: TextView = rootView.findViewById(R.id.text1_tv)!!

    //12秒时长
    private val duration = 12000L

    init {
        // The decrypted text is a format string filled with duration / 1000, which is 12, then
        // parsed as HTML.
        textView.text = Html.fromHtml(
            String.format(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), duration / 1000)
        )
    }

    /**
     * 更新进度
     */
    private fun updateProgress(progress: ProgressBar, animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        // At animated values of 990 or more, nothing is set, so the bar stays on its last value
        // below 990.
        if (currentValue < 990) {
            progress.progress = currentValue
        }
    }

    /**
     * 开始加载
     */
    override fun startLoading() {
        progressBar?.let {
            it.max = 1000
            animator = ValueAnimator.ofInt(0, 1000).apply {
                this.duration = this@RedPocketRewardLoadingView.duration
                addUpdateListener { animation ->
                    updateProgress(it, animation)
                }
            }
            animator?.interpolator = DecelerateInterpolator()
            animator?.start()
        }
    }

    override fun stopLoading() {
        // This is a no-op before startLoading, and it leaves the bar at its current value.
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

    }
}
