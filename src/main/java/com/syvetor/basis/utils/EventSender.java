/*
 * Records analytics events locally. Each track call builds a record with the event name, a
 * timestamp, the user id if set, and the merged registered and per-call properties. It keeps the
 * record in a bounded in-memory queue and writes it to the log. All shared state is static and
 * guarded by the class lock. A WebView bridge lets page script call track.
 */
package com.syvetor.basis.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * 描述：埋点入口。应用没有可用的上报服务，事件连同公共属性、用户 id 一起放入内存中的定长队列并写入日志；
 * 用户属性与公共属性按“设置 / 仅首次设置”保存
 */
public class EventSender {

    private static final String TAG = "EventSender";
    /**
     * Queue capacity. Once 200 records are held, the oldest is dropped before each new one is
     * added.
     */
    private static final int MAX_EVENTS = 200;

    private static final ArrayDeque<JSONObject> events = new ArrayDeque<>();
    private static final JSONObject superProperties = new JSONObject();
    private static final JSONObject userProperties = new JSONObject();
    private static String userId;
    private static Application application;

    public static synchronized void init(Application app) {
        application = app;
    }

    public static void track(String event) {
        track(event, null);
    }

    public static synchronized void track(String event, JSONObject properties) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("time", System.currentTimeMillis());
            // Added only when a user id is set, so after reset the key is absent.
            if (!TextUtils.isEmpty(userId)) {
                record.put("userId", userId);
            }
            JSONObject merged = new JSONObject();
            // Registered properties go in first, then call properties overwrite matching keys. For
            // example, registered {a:1} with call {a:2,b:3} gives {a:2,b:3}.
            merge(superProperties, merged, false);
            if (properties != null) {
                merge(properties, merged, false);
            }
            record.put("properties", merged);
        } catch (JSONException ignored) {
        }
        // Dropping the head first keeps the queue at no more than MAX_EVENTS records.
        if (events.size() >= MAX_EVENTS) {
            events.pollFirst();
        }
        events.addLast(record);
        Log.d(TAG, record.toString());
    }

    /**
     * 设置用户属性；once 为 true 时只设置尚未有值的属性
     */
    public static synchronized void setUserProperties(JSONObject properties, boolean once) {
        merge(properties, userProperties, once);
    }

    /**
     * 注册随每个事件上报的公共属性；once 为 true 时只注册尚未有值的属性
     */
    public static synchronized void registerProperties(JSONObject properties, boolean once) {
        merge(properties, superProperties, once);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * 退出登录：清除用户 id 与用户属性
     */
    public static synchronized void reset() {
        userId = null;
        // Empties the user properties in place. The registered properties and the event queue are
        // kept.
        Iterator<String> keys = userProperties.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }

    /**
     * 让网页通过 EventSender.track(event, propertiesJson) 记录事件
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public static void attachWebView(WebView webView) {
        // The bridge is visible to page script under the name EventSender, the value of TAG.
        webView.addJavascriptInterface(new WebBridge(), TAG);
    }

    private static void merge(JSONObject source, JSONObject dest, boolean once) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // With once set, keys already in dest are skipped, so first values win. For example,
            // existing {a:1} merged once with {a:2,b:3} gives {a:1,b:3}.
            if (once && dest.has(key)) {
                continue;
            }
            try {
                dest.put(key, source.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    private static class WebBridge {
        @JavascriptInterface
        public void track(String event, String properties) {
            JSONObject json = null;
            // Empty or malformed property text is treated as no properties, and the event is still
            // tracked.
            if (!TextUtils.isEmpty(properties)) {
                try {
                    json = new JSONObject(properties);
                } catch (JSONException ignored) {
                }
            }
            EventSender.track(event, json);
        }
    }
}
