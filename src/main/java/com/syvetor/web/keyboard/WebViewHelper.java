/*
 * Configures Android WebViews, keeps a shared weak-reference registry of them, and routes
 * navigation, script calls and address-bar input. configureWebView and setupWebView each apply a
 * settings profile and strip JavaScript interfaces on old platforms. Only configureWebView
 * registers the view in the static list that setBlockNetworkImage later walks. Only setupWebView
 * installs a WebViewClient that forwards to a WebViewCallback. handleUrlOverride picks, from
 * prefix and content checks, whether to launch an external activity, finish the hosting activity
 * or let the page load, and toUrlOrSearch turns typed input into a url or a search url.
 */
package com.syvetor.web.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.device.DeviceInfo;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewHelper {

    /**
     * Registry read by setBlockNetworkImage and written by registerWebView, both under the
     * WebViewHelper class lock. It is created lazily on first registration. Entries are weak, so a
     * registered view can still be garbage collected, and cleared entries are pruned during later
     * passes.
     */
    private static ArrayList<WeakReference<DWebView>> webViews;
    /**
     * toSearchUrl returns this prefix alone when keyword encoding fails.
     */
    public static final String searchUrlPrefix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Fuller profile: file, content, database and geolocation access on, and the view is
     * registered and attached to EventSender. A null view or null settings returns early, and with
     * null settings nothing is registered or attached. context must be non-null because getDir
     * supplies the database path.
     */
    @TargetApi(19)
    public static void configureWebView(Context context, DWebView webView, boolean debug) {
        if (webView == null) {
            return;
        }

        // setWebContentsDebuggingEnabled is static on WebView, so the last call from either setup
        // method decides debugging for every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // File access stays on, but pages loaded from file urls may not read other file urls or
        // any other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is missing, so the database path exists
        // before the view uses it.
        webSettings.setDatabasePath(
                context.getDir(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE).getPath()
        );


        webSettings.setGeolocationEnabled(true);
        registerWebView(webView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page cannot load http subresources under this mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        EventSender.attachWebView(webView);
        DeviceInfo.setUserAgent(webSettings.getUserAgentString());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * Runs its removals only below API 17, taking the three interface names from StringDecryptor;
     * from API 17 on it does nothing.
     */
    public static void removeJavascriptInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * True when url contains either of two fixed substrings; null gives false.
     */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }

        if (url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;
    }

    /**
     * True for null or for a url starting with any of four fixed prefixes.
     */
    private static boolean isNonHttpUrl(String url) {
        if (url == null) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }

        if (url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            return true;
        }

        return false;
    }

    /**
     * Returns whether a history step was taken, so the caller can tell when there was nothing to
     * go back to; webView must be non-null.
     */
    public static boolean goBackIfPossible(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps data in an envelope, with two fields set to 0 and the payload under a third key, then
     * serialises it as UTF-8 and POSTs it. If a put throws, the trace is printed and the partly
     * built envelope is still sent.
     */
    public static void postJsonData(WebView webView, String url, JSONObject data) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
            postData.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] postDataBytes = postData.toString().getBytes(StandardCharsets.UTF_8);
        // The same bytes reach JSHookAop.postUrl before the real postUrl on the view.
        JSHookAop.postUrl(webView, url, postDataBytes);
        webView.postUrl(url, postDataBytes);
    }

    /**
     * Null, empty or whitespace-only scripts are skipped, and any exception from evaluation is
     * printed rather than thrown.
     */
    public static void evaluateJs(BaseWebView webView, String script) {
        try {
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hooks that setupWebView's client calls first; returning true from shouldOverrideUrlLoading2
     * skips the default handling.
     */
    public interface WebViewCallback {
        boolean shouldOverrideUrlLoading2(WebView webView, String url);

        void onPageFinished2(WebView webView, String url);
    }

    /**
     * The trimmed input must match the whole pattern, because matches is used rather than find,
     * and the pattern is compiled on every call. url must be non-null, since trim on null throws.
     */
    public static boolean isUrl(String url) {
        String pattern = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        Pattern patt = Pattern.compile(pattern.trim());
        Matcher matcher = patt.matcher(url.trim());
        return matcher.matches();
    }

    /**
     * Each dispatch method passes one fixed script fragment through runJavascript.
     */
    public static void dispatchOnHide(DWebView webView) {
        runJavascript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void dispatchOnShow(DWebView webView) {
        runJavascript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public static void dispatchOnDestroy(DWebView webView) {
        runJavascript(webView, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Stricter profile than configureWebView: file access, database and geolocation are off. The
     * view is neither registered for setBlockNetworkImage nor attached to EventSender. Null
     * settings return before any client is installed.
     */
    @TargetApi(19)
    public static void setupWebView(DWebView webView, boolean debug, final WebViewCallback callback) {
        if (webView == null) {
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug);
        }

        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setGeolocationEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        removeJavascriptInterfaces(webView);

        DeviceInfo.setUserAgent(webSettings.getUserAgentString());
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // setWebViewClient replaces any client set on the view earlier. A null callback or a false
        // answer falls through to the default WebViewClient behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (callback != null) {
                    if (callback.shouldOverrideUrlLoading2(view, url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    // The callback is notified before super.onPageFinished runs.
                    callback.onPageFinished2(view, url);
                }
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Handles a url the page navigates to; returns true when it was handled here.
     */
    public static boolean handleUrlOverride(Context context, String url) {
        // Stays false unless a branch sets it. Urls with either of the first two prefixes that
        // match neither inner case return false, so the WebView loads them.
        boolean handled = false;
        if(url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || url.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            // Such urls go to an activity through an Intent with a fixed action. If the launch
            // throws, for example when no activity matches, the method returns false and the
            // WebView loads the url itself.
            if(url.endsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                handled = true;
                try {
                    context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url)));
                } catch (Exception e) {
                    handled = false;
                }
                return handled;
            }
            if(url.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String param = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url;
                String key = url;
                try {
                    // begin skips three characters from the first marker's index, so a marker at
                    // index 5 gives begin 8. A missing marker gives -1 + 3 = 2. A missing end
                    // marker makes end the url length. If end is below begin, substring throws,
                    // the trace is printed and key stays the whole url.
                    int begin = url.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) + 3;
                    int end = url.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if(end == -1) {
                        end = url.length();
                    }
                    key = url.substring(begin, end);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String cmd = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + key;
                // A key equal to any of five fixed values finishes the hosting activity. A context
                // not backed by an activity leaves handled false.
                if(key.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || key.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || key.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || key.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        || key.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    if(activity != null) {
                        activity.finish();
                        handled = true;
                    }
                }
            }
        } else if(isNonHttpUrl(url)) {
            handled = true;
        } else {
            // All other urls are opened externally and count as handled even when no activity
            // accepts the intent.
            handled = true;
            try {
                context.startActivity(new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url)));
            } catch (Exception e) {
                // ignored, the url still counts as handled
            }

        }
        return handled;
    }


    /**
     * Sets the flag on every live registered view, and does nothing before the first registration.
     * Views prepared only by setupWebView are not in the list.
     */
    public static void setBlockNetworkImage(boolean blockNetworkImage) {
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                return;
            }
            // Dead entries are gathered here and removed after the loop, because removing inside
            // the for-each would throw ConcurrentModificationException.
            ArrayList<WeakReference> deads = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViews) {
                if (ref == null) {
                    deads.add(ref);
                    continue;
                }

                WebView webView = ref.get();
                if (webView == null) {
                    deads.add(ref);
                    continue;
                }

                WebSettings webSettings = webView.getSettings();
                if (webSettings != null) {
                    webSettings.setBlockNetworkImage(blockNetworkImage);
                }
            }

            webViews.removeAll(deads);
        }

    }

    /**
     * Duplicates are detected by identity. Finding the view already present returns before
     * pruning, so dead entries seen in that pass stay until a later call.
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        synchronized (WebViewHelper.class) {
            if (webViews == null) {
                webViews = new ArrayList<>();
            }

            ArrayList<WeakReference> deads = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViews) {
                if (ref == null) {
                    deads.add(ref);
                } else if (ref.get() == null) {
                    deads.add(ref);
                } else if (ref.get() == webView) {
                    return;
                }
            }
            webViews.removeAll(deads);
            webViews.add(new WeakReference<>(webView));
        }

    }

    /**
     * The view is removed from its parent before its children are removed and it is destroyed. The
     * cast requires the parent, when present, to be a ViewGroup.
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * When input starts with a fixed prefix, a second fixed prefix is put in front before the
     * isUrl check. Input that isUrl accepts is returned as is, and anything else becomes a search
     * url.
     */
    public static String toUrlOrSearch(@NonNull String input) {
        if (input.startsWith(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            input = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + input;
        }

        if (isUrl(input)) {
            return input;
        }

        return toSearchUrl(input);
    }

    /**
     * Encodes the keyword with the named charset and puts a fixed prefix in front. If the charset
     * is unsupported, the keyword is dropped and searchUrlPrefix alone is returned.
     */
    public static String toSearchUrl(@NonNull String keyword) {
        try {
            keyword = URLEncoder.encode(keyword, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            keyword = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + keyword;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            keyword = searchUrlPrefix;
        }
        return keyword;
    }

    /**
     * Walks the superclass chain upward and returns View.class once it is reached.
     */
    static private Class<?> getViewBaseClass(Class<?> clazz) {
        if (clazz == View.class) {
            return clazz;
        }
        Class<?> superClass = clazz.getSuperclass();
        if (superClass == View.class) {
            return superClass;
        } else {
            return getViewBaseClass(superClass);
        }
    }

    /**
     * enable picks which of two fixed fragments is run.
     */
    public static void setPageInteractive(DWebView webView, boolean enable) {
        String func = enable
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                : StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        runJavascript(webView, func);
    }

    /**
     * From API 19 the prefixed fragment is evaluated with no result callback. Earlier versions
     * build a url from another prefix and load it, passing the same url to JSHookAop first.
     * webView must be non-null.
     */
    private static void runJavascript(DWebView webView, String func) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + func, null);
        } else {
            String url = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + func;
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }
    }
}
