package com.syvetor.yyw.deskcomponent

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.threads.ThreadUtils2
import com.syvetor.yyw.manger.WallpaperRequestTracker

/**
 * 描述：桌面组件：统计已添加的组件数量，请求系统把组件固定到桌面
 */
object DeskComponentManager {

    private const val ADD_WIDGET_DELAY_MS = 1000L

    private val providers = arrayOf(
        RechargeAppWidgetProvider4x1::class.java,
        RedPocketAppWidgetProviderA::class.java,
        RedPocketAppWidgetProviderB::class.java,
        RedPocketAppWidgetProviderC::class.java
    )

    /**
     * 已添加到桌面的本应用组件数量
     */
    fun countWidgetsInstalled(context: Context): Int {
        val manager = AppWidgetManager.getInstance(context) ?: return 0
        var count = 0
        for (provider in providers) {
            count += manager.getAppWidgetIds(ComponentName(context, provider))?.size ?: 0
        }
        return count
    }

    /**
     * 系统支持固定组件，且今天的请求次数与间隔都允许时可以请求
     */
    fun shouldRequestPin(): Boolean {
        val context = AppContext.getContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        if (!AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported) {
            return false
        }
        val tracker = WallpaperRequestTracker.getInstance()
        if (tracker.isWidgetRequestLimitReached()) {
            return false
        }
        return System.currentTimeMillis() - tracker.getLastWidgetRequestTime() >= tracker.getRequestInterval()
    }

    /**
     * 请求把组件固定到桌面，添加成功后系统打开 WidgetPolytechnicActivity（动作 ACTION_WIDGET_ADDED）
     */
    fun addWidget(tag: String?) {
        val context = AppContext.getContext()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = AppWidgetManager.getInstance(context)
        if (!manager.isRequestPinAppWidgetSupported) {
            return
        }
        WallpaperRequestTracker.getInstance().recordWidgetRequest()
        manager.requestPinAppWidget(
            ComponentName(context, RechargeAppWidgetProvider4x1::class.java),
            null,
            WidgetPendingIntentFactory.createActivityPendingIntent(context)
        )
    }

    /**
     * 稍后请求添加组件；force 为 false 时先检查是否允许请求
     */
    fun addWidgetDelayed(tag: String?, force: Boolean = false) {
        ThreadUtils2.postMainDelayed({
            if (force || shouldRequestPin()) {
                addWidget(tag)
            }
        }, ADD_WIDGET_DELAY_MS)
    }

    object DeskComponentChecker {
        @JvmStatic
        fun hasAnyWidget(context: Context): Boolean = countWidgetsInstalled(context) > 0
    }
}
