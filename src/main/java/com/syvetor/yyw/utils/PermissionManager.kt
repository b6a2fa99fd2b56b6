package com.syvetor.yyw.utils

import android.provider.Settings
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.AppContext
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.wallpager.WallpaperSetupChecker

object PermissionManager {

    fun isBasicReady(): Boolean {
        if(!AdSettings.getInstance().shouldShowAd()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if(!AdSettings.getInstance().shouldFetchAdConfig()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        return true
    }

    fun refreshPermissions() {
        // 重新检查权限状态，结果不使用
        hasAllPermissions()
    }

    fun hasAllPermissions(): Boolean {
        // 检查所有权限状态
        if(!AdSettings.getInstance().shouldShowAd()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if(!AdSettings.getInstance().shouldFetchAdConfig()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if(!WallpaperSetupChecker.isWeChatNotInstalled()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        if(!Settings.canDrawOverlays(AppContext.getContext())) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        return true
    }
}
