/*
 * Base for API clients. The constructor stores the context and takes a RequestQueue for it from
 * VolleyHelper, so a subclass only names its service and enqueues requests.
 */
package com.syvetor.basis.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 描述：业务接口的基类，持有上下文与请求队列，子类给出所属服务名
 */
public abstract class BaseApi {

    protected final Context context;
    protected final RequestQueue requestQueue;

    public BaseApi(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getRequestQueue(context);
    }

    protected abstract String getServiceName();
}
