/*
 * Fetches upload credentials by POSTing the common request parameters to a service URL, and hands
 * the JSON reply or the error straight to the listeners the caller supplies. Both the URL and the
 * body are built with the DebugSwitch.isDebug() flag.
 */
package com.syvetor.basis.upload;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import com.syvetor.basis.utils.DebugSwitch;

/**
 * Description：获取token
 */
public class TokenRequest extends BaseApi {
    /**
     * Protected, so only this package or subclasses can create one; OssUploader builds it with the
     * application context.
     */
    protected TokenRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        // This name is also passed to buildUrl below, so it decides the request URL.
        return StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
    }

    public void requestToken(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

        String url = NetUtils.buildUrl(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ), getServiceName(), DebugSwitch.isDebug());

        // Nothing is parsed or retried here; the caller's listeners are passed through unchanged.
        RequestSender.post(url,
                NetUtils.buildRequestBody(NetUtils.getCommonParams(context), DebugSwitch.isDebug()),
                responseListener, errorListener);
    }
}
