package com.syvetor.basis.componentprovider.push

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 描述：推送模块的服务（由 ARouter 按接口查找）
 */
interface IPushService : IProvider
