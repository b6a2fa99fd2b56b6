/*
 * Singleton BaseApi client that posts one MatchInfo result. It merges isMatch, owner and testName
 * into the common request parameters, sends them as a signed JSON request on the shared queue, and
 * returns a handle to that request.
 */
package com.syvetor.main.api;

import com.android.volley.Response;
import com.syvetor.basis.model.MatchInfo;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

public class UserTestUploadRequest extends BaseApi {

    private static volatile UserTestUploadRequest instance = null;

    protected UserTestUploadRequest() {
        // BaseApi receives the app-wide context from AppContext, so the singleton never holds a
        // caller's context.
        super(AppContext.getContext());
    }

    public static UserTestUploadRequest getInstance() {
        if (instance == null) {
            synchronized (UserTestUploadRequest.class) {
                if (instance == null) {
                    instance = new UserTestUploadRequest();
                }
            }
        }
        return instance;
    }

    public RequestHandle uploadUserTest(MatchInfo userTestUploadBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The URL combines a fixed path, this class's service name and the debug flag; the same
        // flag also decides how the body is built below.
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());

        // Fields are put into the common-parameter object, so a field with the same name as a
        // common parameter replaces it.
        JSONObject jsonObject = NetUtils.getCommonParams(context);
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userTestUploadBean.isMatch);
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userTestUploadBean.owner);
        jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userTestUploadBean.testName);

        JsonRequest jsonRequest = new JsonRequest(url, NetUtils.buildRequestBody(jsonObject, DebugSwitch.isDebug()), listener, errorListener);
        // Signing is switched on before the request is queued.
        jsonRequest.setShouldSign(true);
        // Queuing returns at once; the outcome arrives later through listener or errorListener.
        requestQueue.add(jsonRequest);
        return RequestHandle.of(jsonRequest);
    }

    @Override
    protected String getServiceName() {
        // This name is the service part passed to buildUrl in uploadUserTest.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
