/*
 * Opens a system or vendor settings screen for the running app by building one Intent and starting
 * it from the given Activity. All action strings, categories, extra keys, component names and URI
 * schemes come from StringDecryptor.decrypt, and the vendorKey fields are decrypted once when the
 * class is initialized. openSettingsForManufacturer compares Build.MANUFACTURER with vendorKey0 to
 * vendorKey6 to choose one strategy, and uses openInstalledAppDetails when none match. Seven
 * strategies catch any exception and fall back to openPackageUriFallback, which only logs its own
 * failure. openAppPermissionPage, openInstalledAppDetails and openActionIntent let launch
 * exceptions reach the caller.
 */
package com.syvetor.step.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import java.util.List;

/**
 * 用于跳转到应用权限/设置相关页面的辅助工具
 */
public class AppSettingsLauncher {

    private static final String mainActionKey = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    /**
     * vendorKey0 through vendorKey6 are only read by openSettingsForManufacturer, where each is
     * compared with Build.MANUFACTURER for exact equality and selects one launch strategy.
     */
    private static final String vendorKey0 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    private static final String vendorKey1 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );
    private static final String vendorKey2 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );
    private static final String vendorKey3 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );
    private static final String vendorKey4 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );
    private static final String vendorKey5 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );
    private static final String vendorKey6 = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    private static final String launcherActionKey = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    private static final String extraPackageKey = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    private static final String componentClassKey = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    private static final String uriSchemeKey = StringDecryptor.decrypt(
        new byte[]{},
        new byte[]{}
    );

    /**
     * 通过指定 Action 与组件直接跳转，失败时不做兜底
     */
    public static void openAppPermissionPage(Activity anchor) {
        // The component set below makes this an explicit intent, so the target activity is chosen
        // by class and not by intent filters. Nothing here catches errors, so if that activity
        // does not exist on the device, ActivityNotFoundException reaches the caller.
        Intent intent = new Intent(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        // setFlags replaces any existing flags with NEW_TASK, so the target starts in its own
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passes the caller's package name under a decrypted extra key. Most strategies below do
        // the same.
        intent.putExtra(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ), anchor.getPackageName());
        intent.setComponent(new ComponentName(
            StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ),
            StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            )
        ));
        anchor.startActivity(intent);
    }

    /**
     * 启动 Action，并附带分类信息
     */
    public static void openActionWithCategory(Activity anchor) {
        try {
            // This intent is implicit: the system resolves it by action plus category. Any
            // failure, including no matching activity, is sent to the package-URI fallback.
            Intent intent = new Intent(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            intent.addCategory(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }

    /**
     * 使用组件直接跳转，包名取自 ApplicationInfo
     */
    public static void openComponentSettings(Activity anchor) {
        try {
            // The intent has no action, so only the component identifies the target. Unlike the
            // other strategies, the package name is read from ApplicationInfo and not from
            // getPackageName().
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getApplicationInfo().packageName);
            intent.setComponent(new ComponentName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            ));
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }

    /**
     * 按系统版本选择不同的跳转方式
     */
    public static void openInstalledAppDetails(Activity anchor) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD is API 9 and FROYO is API 8, so the two branches together cover every SDK
        // level. For example, SDK 30 is at least 9 and takes the first branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            // Uri.fromParts(scheme, packageName, null) builds an opaque URI of the form
            // scheme:packageName with no fragment.
            intent.setData(Uri.fromParts(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // The older-release branch targets an explicit class and passes the package name as an
            // extra instead of as URI data.
            intent.setAction(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            intent.setClassName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            );
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
        }
        // There is no try/catch here, so a device with no handler throws to the caller. This
        // includes calls through the default branch of openSettingsForManufacturer.
        anchor.startActivity(intent);
    }

    /**
     * 直接启动第一个匹配的 Activity
     */
    public static void openFirstResolvedActivity(Activity anchor) {
        try {
            PackageManager pm = AppContext.getContext().getPackageManager();
            // getPackageInfo throws NameNotFoundException when the decrypted package is not
            // installed. The catch below then runs the fallback.
            PackageInfo pkg = pm.getPackageInfo(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                0
            );

            // This probe looks for activities inside that package that match the decrypted action
            // and category. setPackage limits queryIntentActivities to that one package.
            Intent probe = new Intent(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), null);
            probe.addCategory(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            probe.setPackage(pkg.packageName);
            List<ResolveInfo> candidates = AppContext.getContext()
                .getPackageManager()
                .queryIntentActivities(probe, 0);
            // iterator().next() throws NoSuchElementException when the list is empty. That
            // exception also lands in the catch and triggers the fallback, so the null check only
            // guards against a null element.
            ResolveInfo first = candidates.iterator().next();
            if (first != null) {
                String pkgName = first.activityInfo.packageName;
                String className = first.activityInfo.name;
                // Launches the first candidate by its exact package and class name. No NEW_TASK
                // flag is set, so it opens in the caller's task unless the target's launch mode
                // says otherwise.
                Intent target = new Intent(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ));
                target.addCategory(StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ));
                target.setComponent(new ComponentName(pkgName, className));
                anchor.startActivity(target);
            }
        } catch (Exception e) {
            // Unlike the other catching strategies, this one falls back without printing the stack
            // trace.
            openPackageUriFallback(anchor);
        }
    }

    /**
     * 根据机型执行不同的跳转策略
     */
    public static void openSettingsForManufacturer(Activity anchor) {
        // Branches are tested in order with case-sensitive equals, so the first vendorKey that
        // matches wins. Every strategy in the vendor branches catches its own launch failure.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals(vendorKey0)) {
            openComponentSettings(anchor);
        } else if (manufacturer.equals(vendorKey1)) {
            openActionWithCategory(anchor);
        } else if (manufacturer.equals(vendorKey2)) {
            openComponentWithExtra(anchor);
        } else if (manufacturer.equals(vendorKey3)) {
            openComponentNewTask(anchor);
        } else if (manufacturer.equals(vendorKey4)) {
            openComponentNoAction(anchor);
        } else if (manufacturer.equals(vendorKey5)) {
            openComponentWithFlags(anchor);
        } else if (manufacturer.equals(vendorKey6)) {
            openFirstResolvedActivity(anchor);
        } else {
            // This default branch is the only path here where a failed startActivity can escape,
            // because openInstalledAppDetails has no catch.
            openInstalledAppDetails(anchor);
            StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            );
            StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            );
        }
    }

    /**
     * 组件跳转并携带额外信息
     */
    public static void openComponentWithExtra(Activity anchor) {
        try {
            // This intent sets an action and an explicit component but no NEW_TASK flag.
            // openComponentWithFlags builds the same intent with that flag set.
            Intent intent = new Intent(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
            intent.setComponent(new ComponentName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            ));
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }

    /**
     * 直接使用组件跳转且不指定 Action
     */
    public static void openComponentNoAction(Activity anchor) {
        try {
            // Same structure as openComponentNewTask and openComponentSettings: NEW_TASK, a
            // package extra, a component and no action. They can differ only in the decrypted
            // strings and, for openComponentSettings, in where the package name is read.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
            intent.setComponent(new ComponentName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            ));
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }

    /** 兜底跳转，失败时仅打印异常 */
    private static void openPackageUriFallback(Activity anchor) {
        // This is the last resort for the catching strategies. It uses an action plus
        // scheme:packageName data with no component, so the system picks the handler.
        Intent intent = new Intent(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        ));
        intent.setData(Uri.fromParts(
            StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ),
            anchor.getPackageName(),
            null
        ));
        // A failure here is only logged. Callers that reach the fallback from a catch block
        // therefore see no exception from this launch.
        try {
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用指定 Action 的隐式跳转
     */
    public static void openActionIntent(Activity anchor) {
        // This is a bare implicit intent with no flags, extras or catch, so a missing handler
        // throws ActivityNotFoundException to the caller. openSettingsForManufacturer never calls
        // it.
        anchor.startActivity(new Intent(StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
        )));
    }

    /**
     * 带 Action 的组件跳转，并设置 NEW_TASK 标记
     */
    public static void openComponentWithFlags(Activity anchor) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ));
            // NEW_TASK is the only difference from openComponentWithExtra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
            intent.setComponent(new ComponentName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            ));
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }

    /**
     * 以 NEW_TASK 标记通过组件跳转至目标页面
     */
    public static void openComponentNewTask(Activity anchor) {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
            ), anchor.getPackageName());
            intent.setComponent(new ComponentName(
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                ),
                StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
                )
            ));
            // A device that lacks the named component throws ActivityNotFoundException here, which
            // the catch turns into the package-URI fallback.
            anchor.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openPackageUriFallback(anchor);
        }
    }
}
