/*
 * Heartbeat client that posts online-duration reports through the shared Volley queue. A single
 * instance, built on the app context, starts from the common device parameters. It adds the
 * activeToday flag, the seconds count and any extra pairs, then posts the JSON text to the stat
 * service path. Results go to the caller's listeners.
 */
package com.syvetor.basis.heartbeat;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 描述：上报在线时长（心跳）
 */
public class OnlineDurationApi extends BaseApi {

    private static final String SERVICE_NAME = "/stat";
    private static final String PATH = "/online-duration";

    /**
     * Created eagerly when the class loads, so AppContext must already hold a context by then.
     */
    private static final OnlineDurationApi INSTANCE = new OnlineDurationApi();

    private OnlineDurationApi() {
        super(AppContext.getContext());
    }

    public static OnlineDurationApi getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * @param activeToday 用户今天是否活跃过
     * @param seconds     本次启动以来的在线秒数
     * @param extra       附带的字段
     */
    public void reportOnlineDuration(boolean activeToday, int seconds, Map<String, String> extra,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = NetUtils.getCommonParams(context);
        try {
            params.put("activeToday", activeToday);
            params.put("duration", seconds);
            // Extra keys are written after activeToday and duration, so an extra entry named
            // "duration" overwrites the seconds. extra must not be null.
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        // Resolves to the host for the current debug mode, followed by /stat and then
        // /online-duration.
        String url = NetUtils.buildUrl(PATH, getServiceName(), DebugSwitch.isDebug());
        requestQueue.add(new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener));
    }
}
