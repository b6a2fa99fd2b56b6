/*
 * WebView host for pages. The constructor configures the view through WebViewHelper and, when
 * ComponentManager provides a web service, registers that service's bridge and starts its
 * lifecycle. A finished page sets reloadNeeded and notifies pageListener, and loadUrl(content,
 * javascript) clears the flag, so needsReload tells whether a page load has finished since then.
 * destroy ends the bridge before releasing the view.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.web.IWebBusinessService;
import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebBridge;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.web.keyboard.WebViewHelper;

/**
 * 描述：承载网页的 WebView：按 WebViewHelper 配置，注入网页业务模块的 JS 桥，
 * 页面加载完成时回调页面监听；页面重新加载后需要重新下发给网页的内容由 needsReload 告知
 */
public class QuanWebView extends BaseWebView implements InjectJSContainer {

    private Callback<Boolean> pageListener;
    private WebBridge webBridge;
    private boolean reloadNeeded;

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebViewHelper.setupWebView(this, DebugSwitch.isDebug(), new WebViewHelper.WebViewCallback() {
            @Override
            public boolean shouldOverrideUrlLoading2(WebView webView, String url) {
                // Returning false keeps every link loading inside this view.
                return false;
            }

            @Override
            public void onPageFinished2(WebView webView, String url) {
                reloadNeeded = true;
                if (pageListener != null) {
                    pageListener.onResult(true);
                }
            }
        });
        IWebBusinessService webService = ComponentManager.getInstance().getWebService();
        if (webService != null) {
            webBridge = webService.createWebInterface();
            // A null namespace registers the bridge as the default object, the same one that
            // removeJavascriptObject(null) drops in destroy.
            addJavascriptObject(webBridge, null);
            // The view passes itself twice, once as the DWebView and once as the injection
            // container.
            webBridge.onCreate(this, this);
        }
    }

    /**
     * 加载网址；javascript 为 true 时把 content 作为脚本在当前页面执行
     */
    public void loadUrl(String content, boolean javascript) {
        // Cleared before loading so that only a later page finish sets it again. A script run that
        // loads no page leaves it false.
        reloadNeeded = false;
        if (javascript) {
            evaluateJavascript(content);
        } else {
            loadUrl(content);
        }
    }

    /**
     * 上次 loadUrl(content, javascript) 之后页面是否又加载过
     */
    public boolean needsReload() {
        return reloadNeeded;
    }

    public WebView getWebView() {
        return this;
    }

    public void setPageListener(Callback<Boolean> listener) {
        pageListener = listener;
    }

    /**
     * 网页要求关闭时调用
     */
    public void close() {
        stopLoading();
    }

    @Override
    public void destroy() {
        // The bridge is told first, while the view is still live. Setting it to null keeps a
        // second destroy from repeating this.
        if (webBridge != null) {
            webBridge.onDestroy(this);
            removeJavascriptObject(null);
            webBridge = null;
        }
        super.destroy();
    }
}
