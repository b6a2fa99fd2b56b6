/*
 * Issues a GET request for step statistics through the requestQueue inherited from BaseApi. The
 * singleton builds its URL from three decrypted segments followed by AppConstants.COOKIE_KEY. It
 * passes no body and returns RequestHandle.of for the queued request.
 */
package com.syvetor.step.upload;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.basis.constants.AppConstants;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class StepStatsRequest extends BaseApi {
    /**
     * Created eagerly when the class loads, using the context from AppContext.
     */
    private final static StepStatsRequest INSTANCE = new StepStatsRequest();

    protected StepStatsRequest() {
        super(AppContext.getContext());
    }

    public static StepStatsRequest getInstance() {
        return INSTANCE;
    }

    public RequestHandle fetchStepStats(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        StringBuilder urlBuilder = new StringBuilder(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        urlBuilder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        urlBuilder.append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        urlBuilder.append(AppConstants.COOKIE_KEY);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null, listener, errorListener);

        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    @Override
    protected String getServiceName() {
        // Returns null, and fetchStepStats never reads the service name.
        return null;
    }
}
