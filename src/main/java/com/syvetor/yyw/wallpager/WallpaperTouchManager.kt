package com.syvetor.yyw.wallpager

import android.content.Intent
import com.syvetor.basis.utils.AppContext
import com.syvetor.yyw.activity.YYWTransparentActivity

/**
 * 描述：壁纸上的点击与长按：记下空白处点击的位置，长按落在该位置时打开透明页打断桌面的长按操作
 */
class WallpaperTouchManager private constructor() {

    fun updateTouchArea(x: Float, y: Float) {
        InterfereTouchManager.getInstance().updateTouchArea(x, y)
    }

    fun handleClick(x: Float, y: Float) {
        if (InterfereTouchManager.getInstance().isInsideTouchArea(x, y)) {
            val context = AppContext.getContext()
            val intent = Intent(context, YYWTransparentActivity::class.java)
            intent.putExtra("type", YYWTransparentActivity.expectedType)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    fun reset() {
        InterfereTouchManager.getInstance().clearTouchArea()
    }

    companion object {
        private val instance = WallpaperTouchManager()

        @JvmStatic
        fun getInstance(): WallpaperTouchManager = instance
    }
}
