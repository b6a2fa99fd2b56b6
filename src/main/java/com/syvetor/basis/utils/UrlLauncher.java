/*
 * Opens a link through a chooser started from the application context. NEW_TASK is required
 * because that context is not an activity, and AppContext.init must have run first.
 */
package com.syvetor.basis.utils;

import android.content.Intent;
import android.net.Uri;

/**
 * 描述：用系统能打开网页的应用打开链接
 */
public class UrlLauncher {

    /**
     * @param url   链接
     * @param title 选择应用时的标题，可为空
     */
    public static void open(String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(chooser);
    }
}
