package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 描述：应用信息相关操作
 */
public class AppInfoUtils {

    /**
     * 打开应用市场中该应用的详情页
     */
    public static void gotoMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
