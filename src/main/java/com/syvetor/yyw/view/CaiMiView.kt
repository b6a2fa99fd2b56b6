package com.syvetor.yyw.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.syvetor.yyw.R

/**
 * 描述：壁纸上的菜米（红包数量）图标与数量
 */
class CaiMiView(
    context: Context,
    val screenWidth: Int,
    val screenHeight: Int
) : View(context) {

    private val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.hh_yyw_caimi_icon)
    private val iconSize = context.resources.getDimensionPixelSize(R.dimen.gz_dp_56)
    private val margin = context.resources.getDimensionPixelSize(R.dimen.gz_dp_20)
    private val bounds = Rect()
    private var text: String = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = context.resources.getDimensionPixelSize(R.dimen.gz_dp_20).toFloat()
    }

    init {
        val left = margin
        val top = screenHeight / 3
        bounds.set(left, top, left + iconSize, top + iconSize)
    }

    fun setText(text: String?) {
        this.text = text ?: ""
    }

    fun containsPoint(x: Float, y: Float): Boolean = bounds.contains(x.toInt(), y.toInt())

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        icon?.let {
            it.bounds = bounds
            it.draw(canvas)
        }
        if (text.isNotEmpty()) {
            canvas.drawText(text, bounds.exactCenterX(), bounds.bottom + textPaint.textSize, textPaint)
        }
    }
}
