/*
 * Adds destroy and the descriptive queries (version, priority, name) to ARouter's IProvider, whose
 * init it inherits.
 */
package com.syvetor.basis.componentprovider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 模块服务的基础接口：由 ARouter 创建并 init
 */
interface IBasicIProvider : IProvider {
    fun destroy()

    fun getVersion(): String

    fun getPriority(): Int

    fun getName(): String
}
