/*
 * Singleton network client with two POST calls to the SDK server: requestConfig fetches
 * configuration, and reportEcpm sends an eCPM value for an ad platform and code id. Both calls
 * build the URL from ServerHost's base URL, a path, getServiceName() and the debug flag, start the
 * body from NetUtils common params for the app context, and send it through RequestSender.post.
 * Each returns the Call and passes the given listeners through unchanged.
 */
package com.syvetor.gzsyhsdk.ad.load;

import com.android.volley.Response;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvetor.basis.net.ServerHost;

public class EcpmReporter extends BaseApi {

    /**
     * INSTANCE is created when SingletonHolder is first initialized, which is the first call here.
     * JVM class initialization makes every caller get that one object.
     */
    public static EcpmReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The body holds only the common params, with no request-specific fields.
     */
    public Call requestConfig(
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {

        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());

        JSONObject jsonObject = NetUtils.getCommonParams(AppContext.getContext());
        return RequestSender.post(url, NetUtils.buildRequestBody(jsonObject, DebugSwitch.isDebug()),
                listener, errorListener);
    }

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public Call reportEcpm(String adPlatform, String codeId, String ecpm,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {

        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());

        JSONObject jsonObject = NetUtils.getCommonParams(AppContext.getContext());
        // The three values go under fixed keys. A JSONException is swallowed, so the request is
        // still sent carrying whatever fields were put before the failure.
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adPlatform);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), codeId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ecpm);
        } catch (JSONException e) {
            //ignore
        }
        return RequestSender.post(url, NetUtils.buildRequestBody(jsonObject, DebugSwitch.isDebug()),
                listener, errorListener);
    }

    /**
     * Reads AppContext.getContext() when the holder class initializes and passes that context to
     * BaseApi.
     */
    private EcpmReporter() {
        super(AppContext.getContext());
    }

    private static class SingletonHolder {
        private final static EcpmReporter INSTANCE = new EcpmReporter();
    }
}
