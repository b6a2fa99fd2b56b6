/*
 * Checks that a QuanWebView built in a plain activity turns JavaScript on, refuses mixed content,
 * reports a finished load through its page listener and then asks for a reload, and that its
 * registered bridge answers a cmAutoLoadA call by evaluating a JavaScript callback. Robolectric
 * loads nothing, so the test drives the page by hand through the shadow's WebViewClient. It then
 * reaches the bridge object by reflection and idles the main looper so the answer posted there
 * gets evaluated.
 */
package com.syvetor.web.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;

import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.step.router.StepWebBusinessService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The web page host: QuanWebView set up by WebViewHelper, with the JS bridge of the web business
 * provider (StepWebBusinessService's StepWebInterface) registered on the DSBridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuanWebViewTest {

    @Test
    public void pageGetsTheStepBridgeAndItsLoadIsReported() throws Exception {
        // The bridge the view registers comes from the web service the component manager hands
        // out, so this pins the answer checked below to the step bridge.
        assertTrue(ComponentManager.getInstance().getWebService() instanceof StepWebBusinessService);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QuanWebView webView = new QuanWebView(host, null);
        ShadowWebView shadow = shadowOf(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("no plain-HTTP content in a secure page", WebSettings.MIXED_CONTENT_NEVER_ALLOW,
                webView.getSettings().getMixedContentMode());

        List<Boolean> loads = new ArrayList<>();
        webView.setPageListener(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean loaded) {
                loads.add(loaded);
            }
        });
        webView.loadUrl("file:///android_asset/step.html", false);
        assertEquals("file:///android_asset/step.html", shadow.getLastLoadedUrl());
        // needsReload is false before the page finishes and true after, which ties it to the
        // onPageFinished call made by hand below.
        assertFalse(webView.needsReload());
        shadow.getWebViewClient().onPageFinished(webView, "file:///android_asset/step.html");
        assertEquals(List.of(true), loads);
        assertTrue(webView.needsReload());

        // the page asks the bridge to keep ads loaded for no position: it is answered at once
        Object bridge = shadow.getJavascriptInterface("DWebViewBridge");
        // The bridge's class is known only at runtime, so its call method is looked up by name
        // with three String parameters and made accessible before it is invoked.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "cmAutoLoadA", "{\"positions\":[]}", "onAds");
        // The answer is posted to the main looper, so it has to be idled before the evaluated
        // script can be read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("onAds(") && answer.endsWith(",false)"));
        // The script has the form onAds(<json>,false), so cutting the 6-character prefix and the
        // 7-character suffix leaves the progress object. With an empty positions list, its caches
        // object has no keys.
        JSONObject progress = new JSONObject(answer.substring("onAds(".length(), answer.length() - ",false)".length()));
        assertEquals(0, progress.getJSONObject("caches").length());
    }
}
