/*
 * Volley POST request whose body is the given JSON text and whose response is parsed into a
 * JSONObject. Signing stays off until setShouldSign(true) is called. Then getHeaders adds a
 * Content-MD5 header holding the Base64 MD5 of the body's UTF-8 bytes. Parse failures reach the
 * error listener as a ParseError rather than being thrown.
 */
package com.syvetor.basis.net;

import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：以 JSON 文本为请求体的 POST 请求，响应解析为 JSONObject；
 * 需要签名时附带请求体的 Content-MD5 摘要
 */
public class JsonRequest extends com.android.volley.toolbox.JsonRequest<JSONObject> {

    private final String body;
    /**
     * Must be set before Volley reads the headers, or the request goes out unsigned.
     */
    private boolean shouldSign;

    public JsonRequest(String url, String body, Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.body = body;
    }

    public void setShouldSign(boolean shouldSign) {
        this.shouldSign = shouldSign;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map on each call, left empty when signing is off or the body is null.
        Map<String, String> headers = new HashMap<>();
        if (shouldSign && body != null) {
            try {
                // The digest is taken over UTF-8 bytes, the same encoding Volley's JsonRequest
                // uses for the body it sends, so the header matches what goes out.
                byte[] digest = MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8));
                headers.put("Content-MD5", Base64.encodeToString(digest, Base64.NO_WRAP));
            } catch (NoSuchAlgorithmException ignored) {
            }
        }
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, falling back to UTF-8
            // when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
