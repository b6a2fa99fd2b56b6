/*
 * Sends JSON POST requests with OkHttp, using one shared client with 10-second connect and read
 * timeouts, and hands results to Volley-style listeners on the main thread. A null or unparsable
 * URL fails at once with no network call, and post then returns null instead of a Call. Otherwise
 * the call is enqueued. Network failures, non-2xx codes, missing bodies and non-JSON text all
 * become a VolleyError through deliverError, while a parsed JSONObject goes to the listener.
 */
package com.syvetor.basis.net;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 描述：用 OkHttp 发送 JSON 请求体的 POST，结果在主线程交给 Volley 形式的回调；地址无效时直接回调失败
 */
public class RequestSender {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Call post(String url, String body, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(errorListener, new VolleyError("bad url: " + url));
            // Callers must handle a null Call here; the error still arrives later on the main
            // thread.
            return null;
        }
        Request request = new Request.Builder()
                .url(httpUrl)
                .post(RequestBody.create(JSON, body))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(errorListener, new VolleyError(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // try-with-resources closes the body on every exit path, including the early
                // return.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful() || responseBody == null) {
                        // The message is only the HTTP status code, for example "404".
                        deliverError(errorListener, new VolleyError(String.valueOf(response.code())));
                        return;
                    }
                    // Parsing runs on OkHttp's callback thread, so only the finished object is
                    // passed to the main thread.
                    JSONObject result = new JSONObject(responseBody.string());
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onResponse(result);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverError(errorListener, new VolleyError(e));
                }
            }
        });
        return call;
    }

    /**
     * Posts even when already on the main thread, so the error always arrives asynchronously; a
     * null listener is skipped.
     */
    private static void deliverError(Response.ErrorListener errorListener, VolleyError error) {
        mainHandler.post(() -> {
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }
}
