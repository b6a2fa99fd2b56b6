/*
 * Shows an app-start loading bar that fills itself with an animation. The init block inflates the
 * layout into this view and finds the ProgressBar; onFinishInflate then starts a ValueAnimator
 * whose updates drive the bar, and stopLoading cancels it. The animation only starts from
 * onFinishInflate, so it runs when the view is inflated from XML.
 */
package com.syvetor.step.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.syvetor.basis.widget.BaseGameLoadingProgressBar
import com.syvetor.step.R
import com.syvetor.vipgift.StringDecryptor

class StepAppStartProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameLoadingProgressBar(context, attrs, defStyleAttr) {
    private val view: View

    private var progressBar: ProgressBar? = null
    private var animator: Animator? = null
    init {
        view = LayoutInflater.from(context).inflate(R.layout.step_app_start_progress_bar, this, true)
        progressBar = findViewById(R.id.progress_bar)
    }

    override fun stopLoading() {
        super.stopLoading()
        animator?.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        startAnimation()
    }

    private fun startAnimation() {
        val time = getLoadingDuration()
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + time
        progressBar?.let { progressBar ->
            progressBar.max = 1000
            animator =
                ValueAnimator.ofInt(20, 1000).apply {
                    duration = time
                    addUpdateListener {
                        updateProgress(progressBar, this@StepAppStartProgressBar, it)
                    }
                }
            // The decelerating interpolator fills quickly at first and slows near the end.
            animator?.interpolator = DecelerateInterpolator()
            animator?.start()
        }
    }

    companion object {
        private fun updateProgress(
            progressBar: ProgressBar,
            stepAppStartProgressBar: StepAppStartProgressBar,
            animator: ValueAnimator
        ) {
            val intProgress = animator.animatedValue as Int
            // Animation frames often repeat an integer value; skipping those avoids redundant
            // progress sets.
            if (intProgress != progressBar.progress) {
                progressBar.progress = intProgress
                val logTag = stepAppStartProgressBar.logTag
                "${StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())}${animator.animatedValue as Int}"
            }
        }
    }
}
