/*
 * Lifecycle hooks for a bridge on a DWebView, called at creation with its container and again at
 * destruction.
 */
package com.syvetor.basis.componentprovider.web;

import wendu.dsbridge.DWebView;

/**
 * 描述：注入到网页的 JS 桥，随网页容器创建与销毁
 */
public interface WebBridge {

    void onCreate(DWebView webView, InjectJSContainer jsContainer);

    void onDestroy(DWebView webView);
}
