package com.syvetor.yyw.utils

import com.blankj.utilcode.util.PermissionUtils
import com.syvetor.basis.utils.AdPreloader
import com.syvetor.basis.utils.AppContext
import com.syvetor.vipgift.StringDecryptor

object DailyCheckHelper {

    fun isPermissionGranted(): Boolean {
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val permission = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + 
                PermissionUtils.isGranted(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
        return PermissionUtils.isGranted(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()))
    }

    fun isRecentlyChecked(): Boolean {
        val lastTime = AdPreloader.getInstance(AppContext.getContext())
            .getLong(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), 0)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + (System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000).toString()
        return System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000
    }

    fun saveCurrentTime() {
        val preloader = AdPreloader.getInstance(AppContext.getContext())
        preloader.putLong(StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()), System.currentTimeMillis())
        preloader.apply()
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
}
