package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 描述：持有应用的 Application
 */
public class AppContext {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Application get() {
        return application;
    }

    public static boolean isWeixinInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isAlipayInstalled() {
        return isInstalled(application, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
