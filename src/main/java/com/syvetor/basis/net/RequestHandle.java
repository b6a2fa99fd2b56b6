/*
 * Wraps a Volley Request behind a private constructor; instances come only from of(request).
 */
package com.syvetor.basis.net;

import com.android.volley.Request;

/**
 * 描述：已发出的请求的句柄
 */
public class RequestHandle {

    private final Request<?> request;

    private RequestHandle(Request<?> request) {
        this.request = request;
    }

    public static RequestHandle of(Request<?> request) {
        return new RequestHandle(request);
    }
}
