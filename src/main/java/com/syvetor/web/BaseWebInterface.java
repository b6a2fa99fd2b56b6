/*
 * Base JavaScript bridge shared by web pages. DSBridge calls the @JavascriptInterface methods from
 * page script, and subclasses can override the empty onCreate and onDestroy hooks. cmAutoLoadA
 * parses a page request and hands it to CMAutoACenter, while sendAutoLoadRound packs one round's
 * position and caches into progress data on a pending page call.
 */
package com.syvetor.web;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.componentprovider.web.InjectJSContainer;
import com.syvetor.basis.componentprovider.web.WebBridge;
import com.syvetor.basis.syh.CMAutoACenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 描述：注入网页的 JS 桥的基类，提供各业务网页共用的 JS 方法
 */
public class BaseWebInterface implements WebBridge {

    @Override
    public void onCreate(DWebView webView, InjectJSContainer jsContainer) {
    }

    @Override
    public void onDestroy(DWebView webView) {
    }

    /**
     * 网页请求按广告位轮流自动预加载广告：参数 {"positions": [广告位...], "adCount": 需要缓存的广告位数,
     * "delayMillis": 每轮间隔}；每轮结束时把各广告位可用的缓存分批回给网页
     */
    @JavascriptInterface
    public void cmAutoLoadA(Object args, CompletionHandler<Object> handler) throws JSONException {
        JSONObject params = new JSONObject(String.valueOf(args));
        JSONArray positionArray = params.optJSONArray("positions");
        List<String> positions = new ArrayList<>();
        if (positionArray != null) {
            for (int i = 0; i < positionArray.length(); i++) {
                positions.add(positionArray.optString(i));
            }
        }
        // Missing keys fall back to an empty position list, an adCount equal to the number of
        // positions, and a delay of -1. Status updates are discarded.
        CMAutoACenter.Companion.getInstance().startAutoLoad(positions,
                params.optInt("adCount", positions.size()),
                params.optLong("delayMillis", -1L),
                status -> Unit.INSTANCE,
                new CmAutoLoadFunction(handler));
    }

    /**
     * 一轮自动加载结束：回给网页本轮的广告位和各广告位可用的广告缓存
     */
    public static void sendAutoLoadRound(CompletionHandler callback, String position, Map caches) {
        try {
            JSONObject result = new JSONObject();
            result.put("position", position);
            // fastjson serializes the map and org.json reparses it. A null map becomes the text
            // null, which is not an object, so the JSONException is printed and nothing is sent.
            result.put("caches", new JSONObject(JSON.toJSONString(caches)));
            // setProgressData returns data without finishing the call, so the same page callback
            // can receive one result per round.
            callback.setProgressData(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
