package com.syvetor.basis.upload;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.basis.utils.EnvUtils;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * Description：获取token
 */
public class TokenRequest extends BaseApi {
    protected TokenRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        );
    }

    public void requestToken(Response.Listener<JSONObject> responseListener, Response.ErrorListener errorListener) {

        String url = NetUtils.buildUrl(StringDecryptor.decrypt(
                new byte[]{},
                new byte[]{}
        ), getServerName(), EnvUtils.getEnvironment());

        RequestSender.send(false, url,
                NetUtils.buildParams(NetUtils.buildCommonParams(context), EnvUtils.getEnvironment()),
                responseListener, errorListener);
    }
}
