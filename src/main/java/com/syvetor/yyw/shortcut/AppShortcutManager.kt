/*
 * Publishes launcher dynamic shortcuts and removes them again; every shortcut opens
 * ShortcutPolytechnicActivity, and the shortcuts differ only in their intent action.
 * createShortcuts is the entry point. When DebugSwitch.isDebug() is true it pushes one shortcut at
 * once. It then checks isShortcutAllowed (a stored created flag plus two AdSettings checks), asks
 * SplashConfig through a callback, and only on a true result pushes two more shortcuts and marks
 * them created in AppCacheStore, so later calls stop at the first check. The class keeps no
 * mutable state of its own, and all shortcut calls are skipped below API 25 (N_MR1).
 */
package com.syvetor.yyw.shortcut

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.syvetor.basis.callback.Callback
import com.syvetor.basis.utils.AppContext
import com.syvetor.basis.utils.AdSettings
import com.syvetor.basis.utils.DebugSwitch
import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.R
import com.syvetor.yyw.cache.AppCacheStore
import com.syvetor.yyw.config.SplashConfig

/**
 * 桌面动态快捷方式管理器
 */
class AppShortcutManager private constructor() {
    
    companion object {
        /**
         * Reading instance loads SingletonHolder, which builds the one AppShortcutManager; the
         * private constructor leaves getInstance as the only way to get it.
         */
        private val instance = SingletonHolder.getHelper()
        
        fun getInstance(): AppShortcutManager = instance
        
        // 快捷方式 ID
        val withdrawShortcutId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        /**
         * These IDs key the shortcuts in ShortcutManagerCompat, so pushing again with the same ID
         * updates that shortcut instead of adding another.
         */
        val redpackShortcutId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val deleteRedShortcutIdB: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val uninstallShortcutId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val deleteRedShortcutId: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())

        val shortcutLabelA: String = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
    }
    
    private object SingletonHolder {
        private val helper = AppShortcutManager()
        
        fun getHelper() = helper
    }

    /**
     * 创建基础 Intent
     */
    private fun createBaseIntent(): Intent {
        // All shortcut intents start here, so they all target the same activity and are told apart
        // only by the action each create method sets; assigning flags replaces any flags already
        // on the intent instead of adding to them.
        return Intent(AppContext.getContext(), ShortcutPolytechnicActivity::class.java).apply {
            // 以新任务启动
            flags = Intent.FLAG_ACTIVITY_NEW_TASK

        }
    }
    
    /**
     * 创建提现 Intent
     */
    private fun createWithdrawIntent(): Intent {
        return createBaseIntent().apply {
            // The platform rejects a shortcut intent that has no action, so each create method
            // sets one before the intent reaches ShortcutInfoCompat.Builder.setIntent.
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
    
    /**
     * 创建领红包 Intent
     */
    private fun createRedpackIntent(): Intent {
        return createBaseIntent().apply {
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Used for the second config-gated shortcut in createShortcuts.
     */
    private fun createDeleteRedIntent(): Intent {
        return createBaseIntent().apply {
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * Used only for the shortcut pushed when DebugSwitch.isDebug() is true.
     */
    private fun createUninstallIntent(): Intent {
        return createBaseIntent().apply {
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    private fun createRemoveRedIntent(): Intent {
        return createBaseIntent().apply {
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    private fun createDeleteIntent(): Intent {
        return createBaseIntent().apply {
            action = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }
    
    /**
     * 获取提现图标资源
     */
    private fun getWithdrawIconRes(): Int {
        // Returns a drawable resource ID that createShortcuts turns into an IconCompat with
        // IconCompat.createWithResource.
        return R.drawable.hh_yyw_shortcut_withdraw_icon
    }
    
    /**
     * 获取领红包图标资源
     */
    private fun getRedpackIconRes(): Int {
        return R.drawable.hh_yyw_shortcut_redpack_icon
    }

    private fun getRemoveRedIconRes(): Int {
        // Shared by the debug shortcut and the second config-gated shortcut, so both show the same
        // icon.
        return R.drawable.hh_yyw_shortcut_remove_red_icon
    }

    private fun getDeleteRedIconRes(): Int {
        return R.drawable.hh_yyw_shortcut_delete_red_icon
    }

    private fun getUninstallRedIconRes(): Int {
        return R.drawable.hh_yyw_shortcut_uninstall_red_icon
    }
    
    /**
     * 推送动态快捷方式，系统版本不支持时返回 false
     */
    private fun pushShortcut(
        context: Context,
        id: String,
        label: String,
        icon: IconCompat,
        intent: Intent
    ): Boolean {
        // Dynamic shortcuts need API 25 (N_MR1). On older devices the method returns false and
        // never calls ShortcutManagerCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        
        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIcon(icon)
            .setIntent(intent)
            .build()
        
        // pushDynamicShortcut adds the shortcut, or updates it if the ID already exists; when the
        // app is at its dynamic-shortcut limit, the lowest-ranked existing one is removed.
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + id + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + label
        
        // True only means the push call was made on a supported API level, not that the launcher
        // displays the shortcut.
        return true
    }

    /**
     * 推送配置开关打开后的动态快捷方式，系统版本不支持时返回 false
     */
    private fun pushConfiguredShortcut(
        context: Context,
        id: String,
        label: String,
        icon: IconCompat,
        intent: Intent
    ): Boolean {
        // Same API 25 guard and the same build-and-push steps as pushShortcut; createShortcuts
        // uses this one for the shortcuts gated by SplashConfig.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }

        val shortcut = ShortcutInfoCompat.Builder(context, id)
            .setShortLabel(label)
            .setIcon(icon)
            .setIntent(intent)
            .build()

        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
        StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + id + StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + label

        return true
    }
    
    /**
     * 删除快捷方式
     */
    private fun removeShortcuts(context: Context, ids: List<String>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManagerCompat.removeDynamicShortcuts(context, ids)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + ids
        }
    }

    /**
     * 创建动态快捷方式；允许展示时再按配置开关推送另外两个快捷方式
     */
    fun createShortcuts(context: Context = AppContext.getContext()) {
        // This branch does not depend on isShortcutAllowed and does not set the created flag, so
        // each call pushes the same ID again and only updates that shortcut.
        if (DebugSwitch.isDebug()) {
            val id = uninstallShortcutId
            val label = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val icon = IconCompat.createWithResource(context, getRemoveRedIconRes())
            pushShortcut(context, id, label, icon, createUninstallIntent())
        }
        // If this returns false, SplashConfig is never asked and no config-gated shortcut is
        // pushed.
        if (isShortcutAllowed()) {
            SplashConfig.getInstance().checkShortcut(object : Callback<Boolean>() {
                override fun onResult(result: Boolean?) {
                    // A null or false result pushes nothing and leaves the created flag unset, so
                    // a later createShortcuts call can try again.
                    if (result == true) {
                        val firstId = withdrawShortcutId
                        val firstLabel = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val firstIcon = IconCompat.createWithResource(context, getWithdrawIconRes())
                        // Only the first push's result is kept; the second push's return value is
                        // ignored.
                        val pushed = pushConfiguredShortcut(context, firstId, firstLabel, firstIcon, createWithdrawIntent())
                        val secondId = deleteRedShortcutIdB
                        val secondLabel = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        val secondIcon = IconCompat.createWithResource(context, getRemoveRedIconRes())
                        pushConfiguredShortcut(context, secondId, secondLabel, secondIcon, createDeleteRedIntent())
                        // The flag is set whatever the pushes returned; even below API 25, where
                        // both return false, it is set, and isShortcutAllowed returns false from
                        // then on.
                        AppCacheStore.markShortcutsCreated()
                        if (pushed) {
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
                        }
                    }
                }
            })
        }
    }

    /**
     * 移除所有快捷方式
     */
    fun removeAllShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Removes every dynamic shortcut this app has published, including the debug one, but
            // leaves the AppCacheStore flag set, so createShortcuts will not push the config-gated
            // shortcuts again.
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
        }
    }

    /**
     * 是否允许展示快捷方式，三项检查都通过时返回 true
     */
    fun isShortcutAllowed(): Boolean {
        // The checks run in order and the first failing one returns false: a stored created flag
        // blocks the shortcuts before either AdSettings call is made.
        if (AppCacheStore.areShortcutsCreated()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        
        if (!AdSettings.getInstance().shouldShowAd()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }

        if (!AdSettings.getInstance().shouldFetchAdConfig()) {
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            return false
        }
        
        // Reached only when the shortcuts are not yet marked created and both AdSettings checks
        // return true.
        return true
    }

}
