package com.zalrovia.particle

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.zalrovia.particle.animation.ParticleAnimation
import com.zalrovia.particle.particle.configuration.Motion
import com.zalrovia.particle.particle.configuration.ParticleConfig
import com.zalrovia.particle.particle.configuration.Shape
import java.util.Random

/**
 * 描述：把视图打散成粒子向四周扩散的动画；粒子绘制在容器中添加的一层视图上
 */
class ParticleManager(private val activity: Activity, private val container: ViewGroup) {

    private val config = ParticleConfig()
    private var sourceView: View? = null
    private var originView: View? = null
    private var spread = 0
    private var minSize = 0
    private var maxSize = 0
    private var animation: ParticleAnimation? = null
    private var animator: ValueAnimator? = null
    private var layer: ParticleLayer? = null

    /** 取颜色的视图与粒子数量 */
    fun source(view: View, count: Int): ParticleManager {
        sourceView = view
        config.particleCount = count
        return this
    }

    /** 扩散距离（像素） */
    fun spreadDistance(distance: Int): ParticleManager {
        spread = distance
        return this
    }

    /** 粒子的起始区域 */
    fun origin(view: View): ParticleManager {
        originView = view
        return this
    }

    fun shape(shape: Shape): ParticleManager {
        config.shape = shape
        return this
    }

    /** 粒子大小范围（像素） */
    fun size(min: Int, max: Int): ParticleManager {
        minSize = min
        maxSize = max
        config.size = max.toFloat()
        return this
    }

    fun animation(particleAnimation: ParticleAnimation): ParticleManager {
        animation = particleAnimation
        return this
    }

    fun start() {
        val anim = animation ?: return
        val origin = originView ?: sourceView ?: return
        config.motion = anim.motionFactory()
        val particles = createParticles(origin)
        hide()
        val view = ParticleLayer(activity, particles, config.motion)
        layer = view
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val valueAnimator = anim.animatorFactory()
        valueAnimator.addUpdateListener {
            view.progress = it.animatedFraction
            view.invalidate()
        }
        animator = valueAnimator
        valueAnimator.start()
    }

    fun cancel() {
        animator?.cancel()
    }

    fun hide() {
        layer?.let { container.removeView(it) }
        layer = null
    }

    private fun createParticles(origin: View): List<Particle> {
        val random = Random()
        val bitmap = snapshot(sourceView)
        val location = IntArray(2)
        val containerLocation = IntArray(2)
        origin.getLocationInWindow(location)
        container.getLocationInWindow(containerLocation)
        val left = location[0] - containerLocation[0]
        val top = location[1] - containerLocation[1]
        val width = Math.max(origin.width, 1)
        val height = Math.max(origin.height, 1)
        val particles = ArrayList<Particle>()
        for (i in 0 until config.particleCount) {
            val x = random.nextInt(width)
            val y = random.nextInt(height)
            val color = if (bitmap != null && x < bitmap.width && y < bitmap.height) bitmap.getPixel(x, y) else config.color
            val size = if (maxSize > minSize) minSize + random.nextInt(maxSize - minSize + 1) else maxSize
            particles.add(
                Particle(
                    (left + x).toFloat(), (top + y).toFloat(), color, size.toFloat(),
                    random.nextDouble() * Math.PI * 2, spread * (0.3f + 0.7f * random.nextFloat())
                )
            )
        }
        return particles
    }

    private fun snapshot(view: View?): Bitmap? {
        if (view == null || view.width <= 0 || view.height <= 0) {
            return null
        }
        return try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    private class Particle(
        val x: Float,
        val y: Float,
        val color: Int,
        val size: Float,
        val angle: Double,
        val distance: Float
    )

    private class ParticleLayer(
        context: Context,
        private val particles: List<Particle>,
        private val motion: Motion
    ) : View(context) {
        var progress = 0f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val offset = PointF()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val alpha = ((1f - progress) * 255).toInt().coerceIn(0, 255)
            for (particle in particles) {
                motion.offset(particle.angle, particle.distance, progress, offset)
                paint.color = particle.color
                paint.alpha = Math.min(alpha, Color.alpha(particle.color))
                canvas.drawCircle(particle.x + offset.x, particle.y + offset.y, particle.size / 2f, paint)
            }
        }
    }
}
