/*
 * Mutable carrier for one ValidCache. cacheItem stays null until the sender sets it.
 */
package com.syvetor.basis.syh

import com.syvetor.basis.componentprovider.syh.bean.ValidCache

/**
 * 描述：广告位上出现新的可用缓存时经 EventBus 发出的事件
 */
class PostCacheEvent {
    var cacheItem: ValidCache? = null
}
