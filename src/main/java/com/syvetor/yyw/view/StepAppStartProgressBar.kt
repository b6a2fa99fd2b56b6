/*
 * Shows a loading bar that fills over the time given by getLoadingDuration from the base class.
 * The layout is inflated and the ProgressBar is found in the property initializers.
 * onFinishInflate then starts a ValueAnimator that moves the bar from 20 to 1000 and slows down
 * near the end. The animator is kept in a field so that stopLoading can cancel it.
 */
package com.syvetor.yyw.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.syvetor.basis.widget.BaseGameLoadingProgressBar
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R

class StepAppStartProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseGameLoadingProgressBar(context, attrs, defStyleAttr) {

    /**
     * Passing attachToRoot as true adds the layout as a child of this view. Because of that, the
     * findViewById call in the next initializer can find progress_bar, so this initializer must
     * stay above it.
     */
    private var rootView: View = LayoutInflater.from(context).inflate(R.layout.hh_yyw_app_start_progress_bar, this, true)

    private var progressBar: ProgressBar? = findViewById(R.id.progress_bar)

    private var animator: Animator? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        startProgressAnimation()
    }

    private fun startProgressAnimation() {
        val time = getLoadingDuration()
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + time
        progressBar?.let {
            // A max of 1000 gives steps of one per mille. For example, an animated value of 500
            // shows the bar half full, and the start value of 20 shows 2 percent.
            it.max = 1000
            // Progress starts slightly filled and decelerates towards the end
            val animator = ValueAnimator.ofInt(20, 1000)
            animator.duration = time
            animator.addUpdateListener { animation ->
                val percent = animation.animatedValue as Int
                // The interpolated int often stays the same across several frames, so this check
                // skips calls to the setter that would change nothing.
                if (percent != it.progress) {
                    it.progress = percent
                    val text = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (animation.animatedValue as Int)
                }
            }
            // The animator is stored before it starts so that stopLoading can reach it.
            this.animator = animator
            animator.interpolator = DecelerateInterpolator()
            this.animator?.start()
        }
    }

    override fun stopLoading() {
        super.stopLoading()
        // This does nothing if the bar never started, such as when progress_bar was not found.
        animator?.cancel()
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
