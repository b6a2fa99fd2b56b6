/*
 * Sends signed step requests through the requestQueue inherited from BaseApi. queryStepInfo posts
 * only the common parameters, while uploadStep also sends step counts. Both methods build the URL
 * from the debug-dependent base host, a decrypted path and getServiceName, then wrap the
 * parameters with NetUtils.buildRequestBody. uploadStep reads the clock once and uses that
 * timestamp as a parameter, inside the JSON body, inside the serialized StepData and as an
 * argument to EncryptUtils.encrypt, so all of them carry the same value.
 */
package com.syvetor.step.upload;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EncryptUtils;
import com.syvetor.step.upload.model.StepData;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import com.syvetor.basis.net.ServerHost;

public class
StepUploader extends BaseApi {
    private final static StepUploader INSTANCE = new StepUploader();

    protected StepUploader() {
        super(AppContext.getContext());
    }

    public static StepUploader getInstance() {
        return INSTANCE;
    }
    
    public RequestHandle queryStepInfo(Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(context);
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        // Marks the request for signing, as uploadStep also does.
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public RequestHandle uploadStep(long currStep, long totalStep, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()), StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(context);
        long uploadStepTime = System.currentTimeMillis();
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uploadStepTime);

        JSONObject body = new JSONObject();
        StepData stepData = new StepData();
        stepData.currentStep = currStep;
        stepData.totalStep = totalStep;
        stepData.uploadStepTime = uploadStepTime;

        // The body holds currStep and the timestamp directly, plus the whole StepData serialized
        // by fastjson as a nested string. totalStep appears only inside that nested string.
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currStep);
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uploadStepTime);
        body.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(stepData));

        // The step payload is only attached, encrypted with the user's token, when a user is logged in
        UserAccountInfo loginInfo = ComponentManager.Companion.getInstance().getAccountService().getUserInfo();
        // Without a logged-in user the request is still signed and queued, only lacking the
        // encrypted field. The token is passed to encrypt together with the timestamp string.
        if (loginInfo != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), EncryptUtils.encrypt(body.toString(),
                    loginInfo.token, String.valueOf(uploadStepTime)));
        }

        // The request body is produced from params here, so any field added to params after this
        // point would not be sent.
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()),
                listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

}
