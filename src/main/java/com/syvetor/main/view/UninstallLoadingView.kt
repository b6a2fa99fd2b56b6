/*
 * Runs the same twelve-second, decelerating progress animation as the red pocket view, capped
 * below 990 of 1000, over its own layout and with no caption.
 */
package com.syvetor.main.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

import com.syvetor.main.R

class UninstallLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdShowingView(context, attrs, defStyleAttr) {


    private var animator: Animator? = null
    private val rootView: View = LayoutInflater.from(context).inflate(
        R.layout.uninstall_loading_view,
        this, true
    )
    /**
     * This lookup is nullable rather than forced, so a layout without progress_bar makes
     * startLoading do nothing instead of failing.
     */
    private val progressBar: ProgressBar? = findViewById(R.id.progress_bar)
    //12秒时长
    private val duration = 12000L

    /**
     * 更新进度
     */
    private fun updateProgress(progress: ProgressBar, animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        // Values of 990 to 1000 are ignored, so the bar stops short of full.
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
            // The range of 0 to 1000 matches the bar's max, so each animated value maps straight
            // onto progress over the 12000 ms run.
            animator = ValueAnimator.ofInt(0, 1000).apply {
                this.duration = this@UninstallLoadingView.duration
                addUpdateListener { animation ->
                    updateProgress(it, animation)
                }
            }
            animator?.interpolator = DecelerateInterpolator()
            animator?.start()
        }
    }

    override fun stopLoading() {
        animator?.cancel()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

    }

}
