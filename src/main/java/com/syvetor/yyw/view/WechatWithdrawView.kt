/*
 * Draws, in the bottom-right corner of the screen, either a static icon or an image that slides
 * left, and reports whether a touch point falls on the icon. Both bitmaps are decoded on a
 * background thread, which then computes the drawing position and the hit bounds from the screen
 * size. startAnimation drives slideOffset from 0 to -slideDistance over 1000 ms and asks
 * WallpaperEngine to render each frame unless it refreshes on its own. When the animation finishes
 * it clears running and invokes the caller's close callback.
 */
package com.syvetor.yyw.view

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.syvetor.basis.utils.DimensionUtils
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R
import com.syvetor.yyw.wallpager.WallpaperEngine

/**
 * Positions come from screenWidth and screenHeight, not from the view's own measured size.
 */
class WechatWithdrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    val screenWidth: Int,
    val screenHeight: Int
) : View(context, attrs, defStyle) {
    private var iconBitmap: Bitmap? = null
    private var imageBitmap: Bitmap? = null

    // 图标的y坐标
    private var bitmapY = 0f

    // startX是图标的x坐标
    private var startX = 0f

    /**
     * Horizontal shift added to startX when the sliding image is drawn; it runs from 0 down to
     * -slideDistance.
     */
    private var slideOffset: Float = 0f

    // 图标展示
    private var iconShown = false

    private var lastDrawTime: Long = 0

    private var frameDelta: Long = 0

    // 从图标动画到img动画 展示动画效果
    private var running = false

    // 图片滑动的距离
    private var slideDistance = 0f

    // 图标的边界
    private val bounds = RectF()

    // 图标距底部的距离
    private var bottomMargin = DimensionUtils.getDimen(R.dimen.gz_dp_130).toFloat()

    // 图标尺寸
    private var iconSize = DimensionUtils.getDimen(R.dimen.gz_dp_60)

    private var initialBottomMargin = bottomMargin

    private var initialBitmapY = bitmapY

    // 图片的宽度
    private var slideWidth = DimensionUtils.getDimen(R.dimen.gz_dp_151)

    private var initialStartX = startX

    init {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        // Until this block finishes, both bitmaps are null and onDraw draws nothing.
        ThreadUtils2.executeBackground {
            iconBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.hh_yyw_wechat_withdraw_icon)
            imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.hh_yyw_wechat_withdraw_img)

            updatePositions()
            updateBounds()
        }
    }

    /**
     * Example: screenWidth 1080 and iconSize 180 give startX 900. A slideWidth of 453 gives
     * slideDistance 273, so the image ends at x 627, with its right edge at the screen edge.
     */
    private fun updatePositions() {
        // 图标显示的位置
        bitmapY = screenHeight - bottomMargin - iconSize
        startX = (screenWidth - iconSize).toFloat()

        // 图片滑动的距离
        slideDistance = (slideWidth - iconSize).toFloat()
    }

    private var animator: ValueAnimator? = null
    private var updateListener: AnimatorUpdateListener? = null
    /**
     * The animator is created once and reused. The previous listener is removed so that only the
     * latest close callback fires.
     */
    fun startAnimation(close: (() -> Unit)?) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f)
            animator?.setDuration(1000) // 动画持续时间
        }
        animator?.removeUpdateListener(updateListener)
        // 创建更新监听
        val listener = AnimatorUpdateListener { animation: ValueAnimator? ->
            val value: Float = animation?.getAnimatedValue() as? Float ?: return@AnimatorUpdateListener
            // Example: a value of 0.5 with slideDistance 273 gives an offset of -136.5.
            slideOffset = -slideDistance * value // 更新 slideOffset

            // Frames between the start and the end only trigger a render. The final frame also
            // clears running and invokes close.
            if (value > 0 && value < 1) {
                if (!WallpaperEngine.getInstance().needAutoRefresh) {
                    WallpaperEngine.getInstance().requestRender()
                }
            } else if (value == 1f) {
                running = false
                if (!WallpaperEngine.getInstance().needAutoRefresh) {
                    WallpaperEngine.getInstance().requestRender()
                }
                close?.invoke()
            }
        }
        updateListener = listener
        animator?.addUpdateListener(listener)
        // Hiding the icon here makes onDraw take the sliding-image branch.
        slideOffset = 0f
        iconShown = false
        running = true
        animator?.start()
    }

    fun cancelAnimation() {
        // A cancelled ValueAnimator stops without reaching 1, so running stays true and close is
        // not invoked.
        animator?.cancel()
    }


    fun setIconShown(shown: Boolean) {
        iconShown = shown
    }

    // 检测点是否在图标范围内
    fun containsPoint(x: Float, y: Float): Boolean {
        if (!iconShown) return false
        return bounds.contains(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        frameDelta = if (lastDrawTime != 0L) System.currentTimeMillis() - lastDrawTime else 0

        // 图标显示
        if (iconShown) {
            iconBitmap?.let {
                canvas.drawBitmap(it, startX, bitmapY, null)
            }
        } else if (running) {
            // 开始滑动动画
            imageBitmap?.apply {
                canvas.drawBitmap(this, startX + slideOffset, bitmapY, null)
            }
        }

        lastDrawTime = System.currentTimeMillis()
    }

    private fun updateBounds() {
        // The icon's square hit area is set once, after the bitmaps are decoded.
        bounds.set(startX, bitmapY, iconSize + startX, iconSize + bitmapY)
    }

}
