/*
 * Builds a LottieDrawable for the wallpaper and drives its frames from an outside clock rather
 * than its own animator. init picks a composition: a non-empty configured jsonUrl goes through
 * loadComposition, which may map it to a bundled asset, and otherwise loads it synchronously from
 * the URL. Without any usable result it loads a bundled asset, except in audit mode.
 * loadComposition runs inside init, so the alignBottom and repeat flags it sets are ready before
 * init reads them. seekTo turns a time into a progress value through ProgressTracker, and draw
 * paints the drawable shifted down by yOffset.
 */
package com.syvetor.yyw.wallpager.lottie

import android.graphics.Canvas
import android.text.TextUtils
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DimensionUtils
import com.syvetor.basis.utils.UrlUtils
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R
import com.syvetor.yyw.config.SplashConfig
import com.syvetor.yyw.wallpager.ProgressTracker

class LottieWallpaperLayer(
    val screenHeight: Int,
    val screenWidth: Int
) : WallpaperLayer {
    private var drawable: LottieDrawable? = null
    private var progressTracker: ProgressTracker? = null
    private var yOffset = 0f
    private var alignBottom = false
    private var repeat = true
    private var localAsset = false

    override fun init() {
        val drawable = LottieDrawable()
        drawable.enableMergePathsForKitKatAndAbove(true)
        val localCfg = SplashConfig.getInstance().wallpaperSettingConfig
        // Because a null result from let falls through the elvis to run, a failed URL load also
        // ends up at the bundled asset.
        val composition = localCfg?.params?.jsonUrl?.takeIf { it.isNotEmpty() }
            ?.let { jsonUrl ->
                loadComposition(jsonUrl) ?: LottieCompositionFactory.fromUrlSync(AppContext.getContext(), jsonUrl, null).getValue()
            }
            ?: run {
                if (!ComponentManager.getInstance().getMainService().isAuditMode()) {
                    LottieCompositionFactory.fromAssetSync(AppContext.getContext(), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), null).getValue()
                } else null
            }
        // Without a composition the drawable is still kept, but the tracker stays null, so seekTo
        // does nothing and isAnimating is false.
        composition?.let {
            drawable.setComposition(it)
            drawable.setBounds(
                0, 0,
                DimensionUtils.getDimen(R.dimen.gz_dp_360),
                DimensionUtils.getDimen(R.dimen.gz_dp_720)
            )
            // The tracker is sized from the composition duration in milliseconds.
            progressTracker = ProgressTracker(drawable.getComposition().getDuration().toLong())
            progressTracker?.setRepeat(repeat)
            if (alignBottom) {
                // Pushes the drawable to the bottom edge; for example, a screen height of 2000 and
                // a bounds height of 1440 give a yOffset of 560.
                yOffset = (screenHeight - drawable.bounds.height()).toFloat()
            }
        }
        this.drawable = drawable
    }

    /**
     * Compares the URL's file name without regard to case. The first match only swaps in an asset,
     * while the second also bottom-aligns, plays once and marks the asset as local. An empty file
     * name gives null.
     */
    private fun loadComposition(jsonUrl: String): LottieComposition? {
        val fileName = UrlUtils.getFileName(jsonUrl)
        if (!TextUtils.isEmpty(fileName)) {
            if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).contains(fileName, true)) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                return LottieCompositionFactory.fromAssetSync(
                    AppContext.getContext(),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                ).getValue()
            } else if (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).contains(fileName, true)) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                alignBottom = true
                repeat = false
                localAsset = true
                return LottieCompositionFactory.fromAssetSync(
                    AppContext.getContext(),
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()),
                    null
                ).getValue()
            }
        }
        return null
    }

    /**
     * True only while a tracker exists and has not reported that it is finished.
     */
    override fun isAnimating(): Boolean = progressTracker?.isFinished()?.not() ?: false

    override fun isLocalAsset(): Boolean = localAsset

    override fun seekTo(timeMs: Long) {
        val d = drawable ?: return
        val t = progressTracker ?: return
        // The interpolated value is passed to LottieDrawable as its progress.
        val frame = t.getInterpolatedFrame(timeMs)
        d.setProgress(frame)
    }

    override fun draw(canvas: Canvas?) {
        if (canvas == null || drawable == null) return
        // save and restore keep the translation from leaking into later drawing on the shared
        // canvas.
        canvas.save()
        canvas.translate(0f, yOffset)
        drawable?.draw(canvas)
        canvas.restore()
    }

    override fun stopAnimation() {
        drawable?.cancelAnimation()
    }
}
