package com.syvetor.yyw.wallpager.lottie

import android.graphics.Canvas

interface WallpaperLayer {
    /** 初始化 Lottie Drawable */
    fun init()

    /** 跳转到指定时间点 */
    fun seekTo(timeMs: Long)

    /** 绘制到画布；canvas 不为 null 时执行绘制 */
    fun draw(canvas: Canvas?)

    /** 停止动画 */
    fun stopAnimation()

    fun isAnimating(): Boolean

    fun isLocalAsset(): Boolean
}
