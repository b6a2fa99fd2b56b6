package com.syvetor.gzsyhsdk.activate;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.basis.callback.Callback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.gzsyhsdk.remoteconfig.RemoteConfigLoader;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerHost;

public class ConfigRequest extends BaseApi {
    private final MMKV storage;
    private long lastRequestTime;

    protected ConfigRequest() {
        super(AppContext.getContext());
        this.storage = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        this.lastRequestTime = storage.getLong(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L);
    }

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private void parseResponse(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        requestConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    JSONObject result = response.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (result != null) {
                        if (result.optBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false)) {
                            if (errorListener != null)
                                errorListener.onErrorResponse(new VolleyError(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        } else {
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                            String logMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + response;
                            if (successListener != null) successListener.onResponse(result);
                        }
                        return;
                    }
                }
                if (errorListener != null)
                    errorListener.onErrorResponse(new VolleyError(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        }, errorListener);
    }

    public Call requestConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());
        JSONObject baseParams = NetUtils.getCommonParams(AppContext.getContext());

        try {
            baseParams.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), GZSyhManager.Companion.getInstance().getExtraParam());
        } catch (JSONException e) {
            // 捕获 JSONException
        }

        return RequestSender.post(url, NetUtils.buildRequestBody(baseParams, DebugSwitch.isDebug()), successListener, errorListener);
    }

    public void requestAgreementStatus(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        ComponentManager.Companion.getInstance().getSyhService().checkAvailable(new Callback<Boolean>() {
            @Override
            public void onResult(Boolean haveNetPermission) {
                Boolean cachedFlag = RemoteConfigLoader.readCachedFlag();
                if (cachedFlag != null && cachedFlag) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    try {
                        JSONObject out = new JSONObject();
                        out.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        out.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                        successListener.onResponse(out);
                        parseResponse(null, null);
                    } catch (Exception e) {
                        parseResponse(successListener, errorListener);
                    }
                } else {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    parseResponse(successListener, errorListener);
                }
            }
        });
    }
}
