/*
 * Static holder for the Application set by init. getContext, getApplication, getAppContext and get
 * all return that same field, which is null before init. The class also checks whether given
 * packages are installed and opens the system installer for a downloaded package.
 */
package com.syvetor.basis.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.net.Uri;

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
        // Uses the stored application, so calling this before init throws NullPointerException.
        return isInstalled(application, "com.eg.android.AlipayGphone");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A successful package lookup means installed. Only NameNotFoundException maps to
            // false; other exceptions propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开系统安装界面安装下载好的安装包（路径为下载管理返回的本地 URI）
     */
    public static void installApk(String apkUri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(apkUri), "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context. The read-permission grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
