/*
 * A process-wide lookup of module services. Most getters go through find. find asks ARouter for
 * the interface's provider once, falls back to an empty implementation when none is registered,
 * and caches the result by interface class. The web and push getters ask ARouter on every call and
 * may return null. The report and config services are plain objects owned by the single instance.
 */
package com.syvetor.basis.componentprovider

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.account.IlLILI1I.AccountManager
import com.syvetor.basis.componentprovider.gzsyh.IGZSyhService
import com.syvetor.basis.componentprovider.main.EmptyMainBusinessService
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.map.IMapService
import com.syvetor.basis.componentprovider.map.MapEmptyService
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.syh.EmptySyhService
import com.syvetor.basis.componentprovider.web.IWebBusinessService
import com.syvetor.basis.componentprovider.yyw.IYYWBusinessService
import com.syvetor.basis.componentprovider.yyw.IYYWService
import com.syvetor.basis.componentprovider.yyw.YYWBusinessEmptyService
import com.syvetor.basis.componentprovider.yyw.YYWEmptyService

/**
 * 模块服务的查找入口：各模块的服务由 ARouter 按接口查找，模块不存在时给出空实现
 */
class ComponentManager private constructor() {

    /**
     * Holds one service per interface class, whether ARouter found it or it is a fallback.
     */
    private val services = HashMap<Class<*>, Any>()

    /**
     * Synchronized so that two threads asking for the same type get one shared instance.
     */
    @Synchronized
    private fun <T : Any> find(type: Class<T>, fallback: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(type) { ARouter.getInstance().navigation(type) ?: fallback() } as T
    }

    fun getSyhService(): IGZSyhService = find(IGZSyhService::class.java) { EmptySyhService() }

    fun getMainService(): IMainBusinessService = find(IMainBusinessService::class.java) { EmptyMainBusinessService() }

    fun getWebService(): IWebBusinessService? = ARouter.getInstance().navigation(IWebBusinessService::class.java)

    fun getYYWService(): IYYWService = find(IYYWService::class.java) { YYWEmptyService() }

    fun getYYWBusinessService(): IYYWBusinessService = find(IYYWBusinessService::class.java) { YYWBusinessEmptyService() }

    fun getMapService(): IMapService = find(IMapService::class.java) { MapEmptyService() }

    /** 用户账号（用户信息、活动渠道、登录、撤销注销） */
    fun getAccountService(): AccountManager = AccountManager.getInstance()

    fun getPushService(): IPushService? = ARouter.getInstance().navigation(IPushService::class.java)

    private val reportService = ReportService()
    private val configService = ConfigService()

    fun getReportService(): ReportService = reportService

    fun getConfigService(): ConfigService = configService

    companion object {
        /**
         * Created eagerly when the companion object initialises.
         */
        private val instance = ComponentManager()

        @JvmStatic
        fun getInstance(): ComponentManager = instance
    }
}
