/*
 * No-argument callback for the reject path that reports a permission stat value, then runs the
 * caller's reject callback.
 */
package com.syvetor.yyw.manger

import com.syvetor.yyw.stats.StatsReporter

class OverlayRejectCallback(private val rejectCallBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        // 继续执行 reject 逻辑
        StatsReporter.reportPermissionValue(com.syvetor.vipgift.StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        rejectCallBack()
    }
}
