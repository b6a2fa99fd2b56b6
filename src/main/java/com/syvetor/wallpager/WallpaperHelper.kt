/*
 * Answers device and wallpaper questions for callers. Private predicates compare RomUtils and
 * DeviceInfo ROM checks and decrypted strings against Build.VERSION.RELEASE, Build.MANUFACTURER
 * and Build.BRAND, and isSpecialDevice and isNormalDevice OR them together. Other methods read
 * WallpaperManager for the static drawable or the live wallpaper package, or delegate to
 * LiveWallpaperHelper to open the picker and test the current wallpaper. The object holds no
 * state, so its methods can be called in any order.
 */
package com.syvetor.wallpager

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.blankj.utilcode.util.RomUtils
import com.syvetor.basis.utils.AppContext
import com.syvetor.step.utils.DeviceInfo
import com.syvetor.vipgift.StringDecryptor

/**
 * @description 壁纸状态与机型判断帮助类
 */
object WallpaperHelper {

    private fun isMatchingAndroidRelease(): Boolean {
        // True only on an OPPO ROM whose release string equals one of five decrypted values; the
        // || chain stops at the first match.
        val result = RomUtils.isOppo() && (StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE)
        return result
    }

    private fun isVendorDevice(): Boolean {
        // equals with ignoreCase true, so a manufacturer or brand matching the decrypted name in
        // any letter case is enough.
        val equals = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, true)
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, true)
        return equals
    }

    private fun isOtherAndroidRelease(): Boolean {
        // Huawei ROMs whose release differs from the decrypted value; isMatchingSdkRelease covers
        // the equal case.
        return RomUtils.isHuawei()
                && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) != Build.VERSION.RELEASE
    }

    private fun isNewerAndroidRelease(): Boolean {
        return DeviceInfo.isRomMatched()
                && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) != Build.VERSION.RELEASE
    }

    private fun isSpecialAndroidRelease(): Boolean {
        return DeviceInfo.isRomMatched()
                && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
    }

    private fun isMatchingSdkRelease(): Boolean {
        return RomUtils.isHuawei()
                && StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) == Build.VERSION.RELEASE
    }

    private fun isManufacturerMatch(): Boolean {
        val result = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.MANUFACTURER, true)
                || StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()).equals(Build.BRAND, true)
        return result
    }

    fun openWallpaperSettings(activity: Activity, requestCode: Int) {
        LiveWallpaperHelper.getInstance().startWallpaperPicker(activity, requestCode);
    }

    fun isSpecialDevice(): Boolean {
        // Both branches need the release to equal a decrypted value, one on a DeviceInfo-matched
        // ROM and one on Huawei.
        return (isSpecialAndroidRelease() || isMatchingSdkRelease())
    }

    fun isNormalDevice(): Boolean {
        // Covers Huawei or DeviceInfo-matched ROMs whose release differs from the decrypted value,
        // plus the OPPO release list.
        return isOtherAndroidRelease() || isNewerAndroidRelease() || isMatchingAndroidRelease()
    }

    fun hasWallpaperDrawable(context: Context): Boolean {
        // Any exception thrown while reading the drawable is swallowed, and the method falls
        // through to false.
        try {
            return WallpaperManager.getInstance(context).drawable != null
        } catch (e: java.lang.Exception) {
        }
        return false
    }

    fun isWallpaperPackage(context: Context?, packageName: String): Boolean {
        // wallpaperInfo is null when no live wallpaper is set, so a static wallpaper gives false.
        val info = WallpaperManager.getInstance(context).wallpaperInfo
        val isWallpaper = info != null && info.packageName == packageName
        if (isWallpaper) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return true
        }
        return false
    }

    fun isUnsupported(): Boolean {
        return (false)
    }

    fun canDrawOverlays(): Boolean {
        // The overlay permission is checked only on ROMs accepted by isRomSpecial. Because &&
        // short-circuits, other ROMs get false without querying Settings.
        return isRomSpecial() && Settings.canDrawOverlays(AppContext.getContext())
    }

    fun isRomSpecial(): Boolean {
        return DeviceInfo.isBrandMatched() || DeviceInfo.isMiuiDevice()
    }

    fun hasWallpaperAccess(context: Context): Boolean {
        return LiveWallpaperHelper.getInstance().isCurrentWallpaper(context)
    }
}
