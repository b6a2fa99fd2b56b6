/*
 * Singleton client that reports accumulated usage time to the usage service. reportUsage builds
 * the URL and a JSON body of common parameters plus the two usage fields, enqueues a JsonRequest
 * on the inherited request queue, and returns a handle for it. Results reach the caller only
 * through the given Volley listeners.
 */
package com.syvetor.main.api;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;

import org.json.JSONObject;

/**
 * 描述：使用时长上报接口
 */
public class ServerApi extends BaseApi {

    private static final String SERVICE_NAME = "usage";
    private static final String PATH_REPORT = "/report";
    private static final String KEY_TODAY_REACHED = "todayReached";
    private static final String KEY_DURATION = "duration";

    /**
     * volatile so the double-checked getInstance never sees a partly built instance.
     */
    private static volatile ServerApi instance;

    private ServerApi() {
        super(AppContext.getContext());
    }

    public static ServerApi getInstance() {
        // Checked again inside the lock so two threads racing here create only one instance.
        if (instance == null) {
            synchronized (ServerApi.class) {
                if (instance == null) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * 上报累计使用时长
     *
     * @param todayReached 今天是否已经上报过
     * @param duration     累计使用时长（秒）
     */
    public RequestHandle reportUsage(boolean todayReached, int duration, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(PATH_REPORT, getServiceName(), DebugSwitch.isDebug());

        JSONObject body = NetUtils.getCommonParams(context);
        body.put(KEY_TODAY_REACHED, todayReached);
        body.put(KEY_DURATION, duration);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(body, DebugSwitch.isDebug()), listener, errorListener);
        // Sending happens asynchronously on the queue, so this method returns before any response
        // arrives.
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
