/*
 * Returns the last decoded path segment, so a path /a/b.apk with a query gives b.apk. A link with
 * no path gives an empty string.
 */
package com.syvetor.basis.utils;

import android.net.Uri;

/**
 * 描述：链接工具
 */
public class UrlUtils {

    /**
     * 链接路径的最后一段（不含参数），没有时为空串
     */
    public static String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}
