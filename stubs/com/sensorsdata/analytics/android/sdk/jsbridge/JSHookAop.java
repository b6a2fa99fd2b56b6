// Stand-in for SensorsData's JSHookAop (its SDK is not served here): the hooks its build plugin puts
// before WebView loads, to set up its JS tracking bridge. At every call site the app makes the
// WebView call itself right after the hook (e.g. JSHookAop.loadUrl(webView, url); webView.loadUrl(url);),
// so these do nothing: loading here too would load each page twice.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public class JSHookAop {

    public static void loadUrl(View webView, String url) {
    }

    public static void postUrl(View webView, String url, byte[] postData) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }
}
