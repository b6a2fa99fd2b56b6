/*
 * DWebView subclass exposing only the layout-inflation constructor, so app pages can declare it in
 * XML.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 描述：应用内网页使用的 WebView（DSBridge 的 DWebView，可向网页注入 JS 对象、执行网页脚本）
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
