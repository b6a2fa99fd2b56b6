package com.syvetor.yyw.wallpager

import android.graphics.RectF
import com.syvetor.basis.utils.AppContext
import com.syvetor.yyw.R
import com.syvetor.yyw.bean.InterfereUninstallTimesBean
import com.syvetor.yyw.cache.AppCacheStore

/**
 * 描述：桌面上本应用图标所在的触摸区域，以及在该区域长按时的干预次数
 */
class InterfereTouchManager private constructor() {

    private var touchArea: RectF? = null

    /**
     * 以点击位置为中心记下图标区域
     */
    fun updateTouchArea(x: Float, y: Float) {
        val half = AppContext.getContext().resources.getDimensionPixelSize(R.dimen.gz_dp_56) / 2f
        touchArea = RectF(x - half, y - half, x + half, y + half)
    }

    fun clearTouchArea() {
        touchArea = null
    }

    fun isReady(): Boolean = touchArea != null

    fun isInsideTouchArea(x: Float, y: Float): Boolean = touchArea?.contains(x, y) ?: false

    /**
     * 记录一次干预
     */
    fun recordInterfere() {
        val bean = AppCacheStore.getInterfereUninstallTimes() ?: InterfereUninstallTimesBean()
        bean.times++
        bean.lastInterfereTimeMillis = System.currentTimeMillis()
        AppCacheStore.setInterfereUninstallTimes(bean)
    }

    companion object {
        private val instance = InterfereTouchManager()

        @JvmStatic
        fun getInstance(): InterfereTouchManager = instance
    }
}
