/*
 * Posts a JSON body as text through the JsonRequester singleton. Any exception thrown while
 * sending becomes a VolleyError delivered to the error listener synchronously.
 */
package com.syvetor.basis.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.net.request.JsonRequester;

import org.json.JSONObject;

/**
 * 描述：把业务数据并入公共参数后提交到给定地址
 */
public class NetRequester {

    public void request(String url, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        try {
            JsonRequester.getInstance().post(url, body.toString(), listener, errorListener);
        } catch (Exception e) {
            // A null body also ends up here, because body.toString() throws inside the try.
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }
}
