/*
 * Singleton network API that sends signed JSON-body requests to a service URL. The URL is built
 * from a base host picked by the debug switch. postRequest sends only the common parameters.
 * reportStep adds an upload timestamp and, when account info exists, an encrypted payload with the
 * step count, timestamp and a fastjson-serialized StepReport, keyed by the user token and that
 * timestamp. Both methods add the request to the inherited requestQueue and return a
 * RequestHandle. Results arrive through the passed listeners.
 */
package com.syvetor.yyw.stepsync;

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
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.stepsync.model.StepReport;

import org.json.JSONObject;
import com.syvetor.basis.net.ServerHost;

public class StepReporter extends BaseApi {
    /**
     * Created eagerly at class initialization, which reads AppContext.getContext() through the
     * super constructor.
     */
    private static final StepReporter INSTANCE = new StepReporter();

    protected StepReporter() {
        super(AppContext.getContext());
    }

    public static StepReporter getInstance() {
        return INSTANCE;
    }

    public RequestHandle postRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getServiceName(), DebugSwitch.isDebug());
        // context is inherited from BaseApi; these common parameters are the whole body for this
        // call.
        JSONObject jsonRequest = NetUtils.getCommonParams(context);
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(jsonRequest, DebugSwitch.isDebug()), listener,
                errorListener);
        // Signing is enabled before the request is queued, since the queue may start sending it at
        // once.
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Declared throws Exception because JSONObject.put raises JSONException and the encryption
     * step may also fail.
     */
    public RequestHandle reportStep(long currStep, long totalStep, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), getServiceName(), DebugSwitch.isDebug());
        JSONObject jsonRequest = NetUtils.getCommonParams(context);
        // One timestamp feeds the top-level field, the stepInfo field, the StepReport and the
        // encryption argument, so all four agree; a time of 1000 ms appears as 1000 in each.
        long uploadStepTime = System.currentTimeMillis();
        jsonRequest.put(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), uploadStepTime);

        JSONObject stepInfo = new JSONObject();
        StepReport stepReport = new StepReport();
        // totalStep reaches the server only inside the serialized StepReport, not as its own
        // stepInfo field.
        stepReport.currentStep = currStep;
        stepReport.totalStep = totalStep;
        stepReport.uploadStepTime = uploadStepTime;
        stepInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), currStep);
        stepInfo.put(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                uploadStepTime);
        stepInfo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                JSON.toJSONString(stepReport));

        UserAccountInfo userInfo =
                ComponentManager.Companion.getInstance().getAccountService().getUserInfo();
        // Without account info the request is still sent, carrying only the common parameters and
        // the timestamp, with no step payload.
        if (userInfo != null) {
            jsonRequest.put(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                    EncryptUtils.encrypt(stepInfo.toString(), userInfo.token, String.valueOf(uploadStepTime)));
        }
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(jsonRequest, DebugSwitch.isDebug()), listener,
                errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

}
