/*
 * Sends account requests to a server through one shared instance: status query, account and user
 * info, strategy and app-config fetches, Weixin and Alipay login, Weixin binding, and logout. Most
 * methods take the same steps. They build a URL with NetUtils.buildUrl, start from
 * NetUtils.getCommonParams, add fields under keys from StringDecryptor.decrypt, and wrap the body
 * in a signed JsonRequest. They then add it to the inherited requestQueue and return a
 * RequestHandle for it. fetchUserInfo instead posts through RequestSender and returns an OkHttp
 * Call. Results arrive later through the given listener or errorListener.
 */
package com.syvetor.account.IlLILI1I;

import android.text.TextUtils;

import com.android.volley.Response;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginBean;
import com.syvetor.basis.net.RequestSender;
import com.syvetor.basis.net.BaseApi;
import com.syvetor.basis.net.JsonRequest;
import com.syvetor.basis.net.RequestHandle;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.net.ServerHost;

public class LoginApi extends BaseApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoginApi instance;

    /**
     * Protected, so callers go through getInstance; BaseApi receives the application context that
     * the inherited context field later supplies to getCommonParams.
     */
    protected LoginApi() {
        super(AppContext.getContext());
    }

    /**
     * Synchronized so two threads that call this first at the same moment still share one
     * instance.
     */
    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    /**
     * Path segment that queryStatus, loginWeixin, loginAlipay, logout and bindWeixin append to a
     * decrypted host.
     */
    protected String getApiPath() {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected String getServiceName() {
        // Final URL segment for requests whose host comes from ServerHost.getBaseUrl:
        // fetchAccountInfo, fetchByStrategy, fetchUserInfo and fetchAppConfig.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }


    /**
     * Sends only the common parameters; the answer reaches listener or errorListener
     * asynchronously.
     */
    public RequestHandle queryStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getApiPath(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(context);
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        // Each JsonRequest in this class is marked for signing before it is queued.
        request.setShouldSign(true);
        // The request is sent only after it is added to the queue, so the handle returned below
        // refers to work already in flight.
        requestQueue.add(request);
        return RequestHandle.of(request);
    }


    public RequestHandle fetchAccountInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.getServiceName(), DebugSwitch.isDebug());

        JSONObject params = NetUtils.getCommonParams(context);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * The caller's strategy number goes into the body unchanged under its own key; put can throw
     * JSONException, which the throws clause passes on.
     */
    public RequestHandle fetchByStrategy(int strategy, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.getServiceName(), DebugSwitch.isDebug());

        JSONObject params = NetUtils.getCommonParams(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), strategy);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Only the authorization code is sent here; bindWeixin sends the full profile from the same
     * bean type.
     */
    public RequestHandle loginWeixin(final WeixinLoginBean weixinLoginBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getApiPath(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.code);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Both Alipay identifiers go into the body; with org.json a null value for either one leaves
     * that key out.
     */
    public RequestHandle loginAlipay(AlipayAuthBean alipayAuthBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getApiPath(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(context);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), alipayAuthBean.aliOpenId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), alipayAuthBean.aliUserId);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Unlike the other methods, this one skips JsonRequest and setShouldSign, posts through
     * RequestSender, and reads the context from AppContext directly; it declares no checked
     * exception and returns the OkHttp Call.
     */
    public Call fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = NetUtils.buildUrl(ServerHost.getBaseUrl(DebugSwitch.isDebug()),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.getServiceName(), DebugSwitch.isDebug());
        JSONObject params = NetUtils.getCommonParams(AppContext.getContext());
        return RequestSender.post(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
    }

    public RequestHandle fetchAppConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // The base URL is read once so that the same value both builds the URL and is handed back
        // with the response.
        String base = ServerHost.getBaseUrl(DebugSwitch.isDebug());
        String url = NetUtils.buildUrl(base,StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.getServiceName(), DebugSwitch.isDebug());

        JSONObject params = NetUtils.getCommonParams(context);

        int sceneId = AdSettings.getInstance().getSceneId();
        // A scene id is sent only when positive, so 0 or -1 leaves the field out.
        if (sceneId > 0) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sceneId);
        }
        // 未登录时没有用户信息（getUserInfo 为 null），不带 openId
        String openId = AccountManager.getInstance().getUserInfo() == null ? null : AccountManager.getInstance().getUserInfo().getOpenId();
        // Both null and an empty openId skip the field.
        if(!TextUtils.isEmpty(openId)) {
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), openId);
        }
        // The agreement flag is sent on every call, as true or false.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AdSettings.getInstance().isAgreed() );

        // The caller's listener is wrapped, so it sees the response only after the base URL has
        // been added to it.
        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), response -> {
            // hand the base url back along with the response
            try {
                // A failed put is ignored, so the listener still receives the response, just
                // without that field.
                response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), base);
            } catch (JSONException ignored) {
            }
            listener.onResponse(response);
        }, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }

    /**
     * Shaped like queryStatus: it goes to the decrypted host with getApiPath and sends only the
     * common parameters.
     */
    public RequestHandle logout(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), getApiPath(), DebugSwitch.isDebug());

        JSONObject params = NetUtils.getCommonParams(context);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }


    public RequestHandle bindWeixin(WeixinLoginBean weixinLoginBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = NetUtils.buildUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                getApiPath(), DebugSwitch.isDebug());

        JSONObject params = NetUtils.getCommonParams(context);

        // Seven profile fields are sent; any null object value among them is dropped from the
        // body, because JSONObject.put with null removes the key.
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.openId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.unionId);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.nickname);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.code);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.headImgUrl);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.sex);
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), weixinLoginBean.city);

        JsonRequest request = new JsonRequest(url, NetUtils.buildRequestBody(params, DebugSwitch.isDebug()), listener, errorListener);
        request.setShouldSign(true);
        requestQueue.add(request);
        return RequestHandle.of(request);
    }
}
