/*
 * Answers whether the app may create launcher shortcuts, through four independent probes: a
 * reflective call on a system permission class, a reflective AppOps check and two content-provider
 * lookups. Each method returns one ShortcutPermission RESULT_* value and turns failures inside its
 * lookup into RESULT_UNKNOWN instead of throwing. No state is kept, so the probes can run in any
 * order and the caller chooses which to rely on.
 */
package com.syvetor.step.utils;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * 描述：各厂商桌面“创建快捷方式”权限的查询方式，结果取 ShortcutPermission 的 RESULT_* 值
 */
public class AppStatusChecker {

    private static final String PERMISSION_MANAGER_CLASS = "com.huawei.hsm.permission.PermissionManager";
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final int OP_INSTALL_SHORTCUT = 10017;
    private static final Uri SHORTCUT_SETTINGS_URI = Uri.parse("content://settings/secure/launcher_shortcut_permission_settings");
    private static final Uri LAUNCHER_FAVORITES_URI = Uri.parse("content://com.bbk.launcher2.settings/favorites");

    /**
     * 通过系统权限管理类判断能否发送创建快捷方式的广播
     */
    public static int checkByReflection(Context context) {
        try {
            Class<?> managerClass = Class.forName(PERMISSION_MANAGER_CLASS);
            Method method = managerClass.getDeclaredMethod("canSendBroadcast", Context.class, Intent.class);
            // The class object is passed as receiver, which Method.invoke ignores when the method
            // is static. Any lookup or invoke failure, including a null or non-Boolean result,
            // lands in the catch as unknown.
            boolean allowed = (boolean) method.invoke(managerClass, context, new Intent(ACTION_INSTALL_SHORTCUT));
            return allowed ? ShortcutPermission.RESULT_ALLOWED : ShortcutPermission.RESULT_DENIED;
        } catch (Exception e) {
            return ShortcutPermission.RESULT_UNKNOWN;
        }
    }

    /**
     * 通过 AppOps 查询创建快捷方式这一操作的授权状态
     */
    public static int checkAppOpsStatus(Context context) {
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow with an int op code is not public API, so it is looked up by
            // reflection and checked for this app's uid and package.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOpNoThrow", int.class, int.class, String.class);
            int mode = (int) method.invoke(appOps, OP_INSTALL_SHORTCUT, context.getApplicationInfo().uid, context.getPackageName());
            // Only two modes are decided, allowed and ignored. Any other mode, such as
            // MODE_ERRORED or MODE_DEFAULT, falls through to unknown.
            if (mode == AppOpsManager.MODE_ALLOWED) {
                return ShortcutPermission.RESULT_ALLOWED;
            }
            if (mode == AppOpsManager.MODE_IGNORED) {
                return ShortcutPermission.RESULT_DENIED;
            }
        } catch (Exception e) {
            // 查询不到时按未知处理
        }
        return ShortcutPermission.RESULT_UNKNOWN;
    }

    /**
     * 查询系统设置里记录的各应用快捷方式权限（包名, 0/1）
     */
    public static int queryProviderStatus(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // try-with-resources closes the cursor on every return. A null resource is allowed there
        // and here means the provider returned nothing.
        try (Cursor cursor = resolver.query(SHORTCUT_SETTINGS_URI, null, null, null, null)) {
            if (cursor == null) {
                return ShortcutPermission.RESULT_UNKNOWN;
            }
            String packageName = context.getPackageName();
            while (cursor.moveToNext()) {
                // The index is looked up per row. Without a value column, or with a null value,
                // the row is skipped rather than decided.
                int index = cursor.getColumnIndex("value");
                String value = index < 0 ? null : cursor.getString(index);
                if (value == null) {
                    continue;
                }
                // The first row whose text holds this package followed by ", 1" or ", 0" decides,
                // e.g. "pkg.a, 1" gives allowed. Within a row the 1 pattern is tested before the 0
                // one.
                if (value.contains(packageName + ", 1")) {
                    return ShortcutPermission.RESULT_ALLOWED;
                }
                if (value.contains(packageName + ", 0")) {
                    return ShortcutPermission.RESULT_DENIED;
                }
            }
        } catch (Exception e) {
            // 查询不到时按未知处理
        }
        return ShortcutPermission.RESULT_UNKNOWN;
    }

    /**
     * 查询桌面记录的本应用条目的快捷方式权限值
     */
    public static int queryInstallStatus(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(LAUNCHER_FAVORITES_URI, null, null, null, null)) {
            if (cursor == null) {
                return ShortcutPermission.RESULT_UNKNOWN;
            }
            // Rows are matched by the app's visible label, not its package, so the label must
            // equal the title column exactly.
            String appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            int titleIndex = cursor.getColumnIndex("title");
            int permissionIndex = cursor.getColumnIndex("shortcutPermission");
            if (titleIndex < 0 || permissionIndex < 0) {
                return ShortcutPermission.RESULT_UNKNOWN;
            }
            while (cursor.moveToNext()) {
                if (!appName.equals(cursor.getString(titleIndex))) {
                    continue;
                }
                // Only the first row with a matching title is read: 16 gives allowed, 1 or 17
                // gives denied, and any other value gives unknown without looking further.
                int value = cursor.getInt(permissionIndex);
                if (value == 16) {
                    return ShortcutPermission.RESULT_ALLOWED;
                }
                if (value == 1 || value == 17) {
                    return ShortcutPermission.RESULT_DENIED;
                }
                return ShortcutPermission.RESULT_UNKNOWN;
            }
        } catch (Exception e) {
            // 查询不到时按未知处理
        }
        return ShortcutPermission.RESULT_UNKNOWN;
    }
}
