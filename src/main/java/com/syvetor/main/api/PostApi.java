/*
 * Sends business JSON to the server with the payload encrypted and Base64 encoded inside an outer,
 * signed request. Both public methods build the URL the same way, put the result of encodePayload
 * under one key of a fresh set of common parameters, sign the request and add it to the inherited
 * Volley queue. encodePayload changes the caller's JSONObject in place, adding a version constant,
 * the common parameters and a timestamp before encrypting it. The two senders differ only in that
 * postSigned adds an ad flag to the data and postPlain uses a five second, no retry policy.
 */
package com.syvetor.main.api;

import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.CipherUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

/**
 * 加密 POST 接口 API
 */
public class PostApi extends BaseApi {

    private static volatile PostApi instance;

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private PostApi() {
        super(AppContext.getContext());
    }

    /**
     * Double-checked locking on a volatile field, so at most one instance is built even when first
     * called from several threads.
     */
    public static PostApi getInstance() {
        if (instance == null) {
            synchronized (PostApi.class) {
                if (instance == null) {
                    instance = new PostApi();
                }
            }
        }
        return instance;
    }

    /**
     * 注入公共字段后加密并 Base64 编码
     *
     * @param body 原始业务 JSON 数据
     * @return 加密后的字符串，失败时为原始 JSON 字符串
     */
    private String encodePayload(JSONObject body) {
        // The three fields go in before encryption, so the encrypted payload carries its own copy
        // of the common parameters and a millisecond timestamp besides the outer ones.
        try {
            // 注入公共字段
            body.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    AppConstants.DB_VERSION_KEY
            );
            body.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    NetUtils.getCommonParams(context)
            );
            body.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    System.currentTimeMillis()
            );

            // 加密处理
            byte[] encoded = CipherUtils.encrypt(body.toString().getBytes(), 3);
            // NO_WRAP keeps the Base64 text on one line with no newline characters, and since
            // Base64 output is ASCII, decoding it as UTF-8 gives the same characters.
            return new String(Base64.encode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);

        } catch (Exception e) {
            e.printStackTrace();
            // Fields already put stay in body, so this fallback text, sent unencrypted, can hold
            // some or all of the injected fields.
            return body.toString(); // 降级返回原始 JSON
        }
    }

    /**
     * 附带 AB 标识的加密 POST 请求
     */
    public RequestHandle postSigned(JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getServiceName(),
                DebugSwitch.isDebug());

        JSONObject baseJson = NetUtils.getCommonParams(context);
        // isAdOptimized true gives 1, false gives 0; the flag is put into data before encoding, so
        // it travels inside the encrypted payload and the caller's object keeps it too.
        int canUseAb = AdSettings.getInstance().isAdOptimized() ? 1 : 0;
        data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), canUseAb);
        baseJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), encodePayload(data));
        // No retry policy is set here, so this request keeps the default of JsonRequest, unlike
        // postPlain.
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(baseJson, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * 加密 POST 请求，超时 5 秒且不重试
     */
    public RequestHandle postPlain(JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getServiceName(),
                DebugSwitch.isDebug());

        JSONObject baseJson = NetUtils.getCommonParams(context);
        baseJson.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), encodePayload(data));

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(baseJson, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);

        // 设置短期无重试策略
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0f));

        // With the 5000 ms timeout, 0 retries and 0.0 backoff just set, a slow server yields a
        // single error callback after about five seconds.
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
