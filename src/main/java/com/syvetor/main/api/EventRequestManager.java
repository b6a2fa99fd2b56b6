/*
 * Sends single events to the server as signed Volley JSON requests. One lazily created instance,
 * bound to the application context, is shared by all callers. postEvent builds the URL from a
 * decrypted path, getServiceName and the debug flag, starts from the common parameters, adds the
 * event and value fields of the EventData, and adds the request to the inherited queue. Results
 * arrive only through the given listeners; the returned RequestHandle refers to the queued
 * request.
 */
package com.syvetor.main.api;

import com.android.volley.Response;
import com.syvetor.basis.model.EventData;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;

public class EventRequestManager extends BaseApi {

    @Override
    protected String getServiceName() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private static volatile EventRequestManager instance;

    protected EventRequestManager() {
        super(AppContext.getContext());
    }

    /**
     * Double-checked locking: the volatile field lets the first, unlocked check see only a fully
     * built instance, and the lock stops two threads from each creating one.
     */
    public static EventRequestManager getInstance() {
        if (instance == null) {
            synchronized (EventRequestManager.class) {
                if (instance == null) {
                    instance = new EventRequestManager();
                }
            }
        }
        return instance;
    }

    public RequestHandle postEvent(EventData eventBean, Response.Listener<JSONObject> response, Response.ErrorListener error) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getServiceName(), DebugSwitch.isDebug());

        // Each call gets its own JSONObject from getCommonParams and adds to it; a failing put
        // throws a JSONException, which reaches the caller through the throws clause.
        JSONObject finalObject = NetUtils.getCommonParams(context);
        finalObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventBean.event);
        finalObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventBean.value);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(finalObject, DebugSwitch.isDebug()), response, error);

        request.setShouldSign(true);

        requestQueue.add(request);

        return RequestHandle.of(request);
    }
}
