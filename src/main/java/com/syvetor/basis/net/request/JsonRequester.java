/*
 * Sends JSON POST requests built from the app's common parameters plus the caller's fields. post
 * takes the base parameters from NetUtils, copies each top-level key of the caller's JSON over
 * them, builds a body with the debug flag, and passes it to RequestSender. The listeners and the
 * returned Call come straight from RequestSender.
 */
package com.syvetor.basis.net.request;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.basis.net.VolleyHelper;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;

import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

/**
 * 数据请求器
 */
public class JsonRequester {

    /**
     * Created when the class loads, so AppContext must already hold a context by the first
     * getInstance call.
     */
    private static final JsonRequester instance = new JsonRequester();
    protected RequestQueue requestQueue;

    public static JsonRequester getInstance() {
        return instance;
    }

    protected JsonRequester() {
        requestQueue = VolleyHelper.getRequestQueue(AppContext.getContext());
    }

    public Call post(String url, String json, Response.Listener<JSONObject> listener,
                     Response.ErrorListener errorListener) throws Exception {
        JSONObject params = NetUtils.getCommonParams(AppContext.getContext());
        // If the string cannot be parsed, the error is swallowed and only the common parameters
        // are sent; a caller key equal to a common one replaces it, as JSONObject.put overwrites.
        try {
            // merge the caller's fields into the common parameters
            JSONObject object = new JSONObject(json);
            Iterator<String> it = object.keys();
            while (it.hasNext()) {
                String key = it.next();
                params.put(key, object.get(key));
            }
        } catch (Exception ignore) {
        }
        return RequestSender.post(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
    }
}
