/*
 * Sends a signed withdrawal request through the request queue inherited from BaseApi. A lazily
 * created singleton, bound to the application context, builds the URL from a decrypted path, the
 * service name and the debug flag. It then adds the withdrawal id, type and account type to the
 * common parameters, and builds the body and marks the request for signing before queueing it.
 * Results arrive later on the listeners the caller passes in.
 */
package com.syvetor.web.withdraw;

import com.android.volley.Response;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class WithdrawRequest extends BaseApi {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private volatile static WithdrawRequest instance;

    private WithdrawRequest() {
        super(AppContext.getContext());
    }

    public static WithdrawRequest getInstance() {
        if (instance == null) {
            synchronized (WithdrawRequest.class) {
                if (instance == null) {
                    instance = new WithdrawRequest();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Returns as soon as the request is queued, and the handle wraps that request for the caller.
     * The checked Exception covers the JSONObject put calls, which can throw.
     */
    public RequestHandle requestWithdraw(String withdrawId, String withdrawType, int accountType,
                                         Response.Listener<JSONObject> okListener,
                                         Response.ErrorListener errorListener) throws Exception{
        String url = NetUtils.buildUrl(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getServiceName(),
                DebugSwitch.isDebug()
        );
        JSONObject params = NetUtils.getCommonParams(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), withdrawId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), withdrawType);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), accountType);
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), okListener, errorListener);
        // Signing is switched on before the request joins the queue, so it applies when the queue
        // sends it.
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
