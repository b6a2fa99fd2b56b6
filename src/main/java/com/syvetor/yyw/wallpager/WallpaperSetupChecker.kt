/*
 * Decides, per vendor ROM, whether wallpaper setup may go ahead by combining the overlay
 * permission, whether this app's own live wallpaper is active and whether WeChat is installed. The
 * singleton fills two caches lazily: the overlay answer is kept only once it is true, while the
 * WeChat answer is kept from the first call whatever it is. Wallpaper state comes from
 * WallpaperBitmapProvider or straight from WallpaperManager through the application context. ROM
 * and version checks compare Build fields with strings returned by StringDecryptor.
 */
package com.syvetor.yyw.wallpager

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.syvetor.basis.constants.AppConstants
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.DeviceUtils
import com.syvetor.vipgift.StringDecryptor
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 壁纸设置前置权限和 ROM 检查工具。
 */
object WallpaperSetupChecker {
    /**
     * Null until hasOverlayPermission first returns true; a false result is never stored, so a
     * permission granted later is picked up on the next call.
     */
    private var cachedOverlayPermission: Boolean? = null
    /**
     * Set on the first isWeChatNotInstalled call on every path and never cleared, so installing or
     * removing WeChat afterwards is not seen until the process restarts.
     */
    private var cachedWeChatAbsent: Boolean? = null

    fun isDisabled(): Boolean = false

    /**
     * Each input is read up front on every ROM, including creating a WXAPI, even where the branch
     * taken does not use it.
     */
    fun hasOverlayPermission(): Boolean {
        cachedOverlayPermission?.let { return it }
        val ownWallpaperActive = isOwnWallpaperActive(AppContext.getApplication())
        val canDrawOverlays = Settings.canDrawOverlays(AppContext.getApplication())
        val wxapi = WXAPIFactory.createWXAPI(AppContext.getApplication(), AppConstants.getWxAppId())
        val weChatInstalled = wxapi.isWXAppInstalled
        val hasPerm = when {
            // The branches are tried in order, so a device reported as MIUI takes this branch even
            // if another check would also match. On MIUI, the permission counts as held with
            // overlay access, or with the own wallpaper active and WeChat installed.
            DeviceUtils.isMiui() ->
                if (canDrawOverlays) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else if (ownWallpaperActive && weChatInstalled) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    false
                }
            // On ColorOS, overlay access or an active own wallpaper is enough, and WeChat is not
            // consulted.
            DeviceUtils.isColorOs() ->
                if (canDrawOverlays) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else if (ownWallpaperActive) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    false
                }
            // On Funtouch OS, only overlay access counts; the own wallpaper state is ignored.
            DeviceUtils.isFuntouchOs() ->
                if (canDrawOverlays) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    false
                }
            // EMUI follows the same rule as ColorOS.
            DeviceUtils.isEmui() ->
                if (canDrawOverlays) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else if (ownWallpaperActive) {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    true
                } else {
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                    false
                }
            else -> false
        }
        // Only a positive result is cached. For example, a first call with overlay access denied
        // returns false and leaves the cache null, so the check runs again next time.
        if (hasPerm) cachedOverlayPermission = true
        return hasPerm
    }

    fun isWeChatNotInstalled(): Boolean {
        cachedWeChatAbsent?.let { return it }
        // On MIUI, the answer comes from an actual WeChat install check.
        val absent = if (DeviceUtils.isMiui()) {
            val wxapi: IWXAPI = WXAPIFactory.createWXAPI(AppContext.getApplication(), AppConstants.getWxAppId())
            if (wxapi.isWXAppInstalled) {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                cachedWeChatAbsent = false; false
            }
            else {
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                cachedWeChatAbsent = true; true
            }
        } else (DeviceUtils.isFuntouchOs() || DeviceUtils.isEmui()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        cachedWeChatAbsent = absent
        return absent
    }

    /**
     * Delegates to WallpaperBitmapProvider, which receives the two callbacks unchanged.
     */
    fun startWallpaperPicker(activity: Activity, requestCode: Int, beforeStart: Runnable, afterStart: Runnable) {
        WallpaperBitmapProvider.getInstance().startWallpaperPicker(activity, requestCode, beforeStart, afterStart)
    }

    fun isOwnWallpaperActive(context: Context): Boolean =
        WallpaperBitmapProvider.getInstance().isOwnWallpaperActive(context)

    /**
     * True only on ColorOS when the release string equals one of five decrypted values; every
     * other ROM returns false.
     */
    private fun isKnownRomVersion(): Boolean {
        if (DeviceUtils.isColorOs()) {
            val os = Build.VERSION.RELEASE
            val aOSorEquals = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == os ||
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == os ||
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == os ||
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == os ||
                StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == os
            if (aOSorEquals) return true
        }
        return false
    }

    /**
     * The context argument is not read; the application context is used. A null wallpaperInfo,
     * meaning no live wallpaper is set, gives false.
     */
    fun isCurrentWallpaperPackage(context: Context?, packageName: String): Boolean {
        val info = WallpaperManager.getInstance(AppContext.getApplication()).wallpaperInfo
        if (info != null && info.packageName == packageName) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return true
        }
        return false
    }

    fun hasWallpaperDrawable(): Boolean {
        val instance = WallpaperManager.getInstance(AppContext.getApplication())
        var hasDrawable = false
        // Any exception from reading the drawable leaves the result false, so a failure looks the
        // same as having no drawable.
        try {
            hasDrawable = instance.drawable != null
        } catch (e: Exception) {}
        return hasDrawable
    }

    /**
     * Both this check and the Alt variant require EMUI and an exact match between a decrypted
     * string and the release.
     */
    private fun isRomVersionMatched(): Boolean {
        return DeviceUtils.isEmui() && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
    }

    private fun isRomVersionMatchedAlt(): Boolean {
        return DeviceUtils.isEmui() && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
    }

    /**
     * Negation of the matching checks, still limited to EMUI, so a non-EMUI device yields false
     * here, not true.
     */
    private fun isRomVersionNotMatched(): Boolean {
        return DeviceUtils.isEmui() && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) != Build.VERSION.RELEASE
    }

    private fun isRomVersionNotMatchedAlt(): Boolean {
        return DeviceUtils.isEmui() && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) != Build.VERSION.RELEASE
    }

    /**
     * Case-insensitive match of a decrypted value against either the manufacturer or the brand;
     * one match is enough.
     */
    private fun isVendorBrandMatch(): Boolean {
        return StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, ignoreCase = true) ||
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, ignoreCase = true)
    }

    fun isRomVersionMatchedAny(): Boolean {
        return isRomVersionMatched() || isRomVersionMatchedAlt()
    }

    private fun isKnownVendor(): Boolean {
        return StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, ignoreCase = true) ||
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, ignoreCase = true)
    }

    /**
     * True on EMUI when the release differs from either decrypted value, or on ColorOS with a
     * listed release.
     */
    fun isRomNeedingOverlayGuide(): Boolean {
        return isRomVersionNotMatched() || isRomVersionNotMatchedAlt() || isKnownRomVersion()
    }

    /**
     * Combines the cached WeChat answer with a fresh overlay query, so only the second part
     * reflects permission changes made during the process.
     */
    fun canDrawOverlayWithoutWeChat(): Boolean {
        return isWeChatNotInstalled() && Settings.canDrawOverlays(AppContext.getApplication())
    }

}
