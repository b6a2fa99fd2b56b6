package com.syvetor.account.IlLILI1I;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.account.login.provider.LoginManager;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.account.BindUserCallback;
import com.syvetor.basis.componentprovider.account.LoginCallback;
import com.syvetor.basis.componentprovider.account.UserBindInfo;
import com.syvetor.basis.componentprovider.account.UserAccountInfo;
import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginBean;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginCallback;
import com.syvetor.basis.componentprovider.push.IPushService;
import com.syvetor.basis.net.NetUtils;
import com.syvetor.basis.utils.AdPreloader;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.HashUtils;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import com.syvetor.basis.net.ServerHost;

public class AccountManager {

    private static volatile AccountManager instance;

    private UserAccountInfo userInfo;
    private UserBindInfo bindInfo;
    private List<LoginCallback> callbacks = new ArrayList<>();
    private AtomicBoolean loading = new AtomicBoolean(false);
    private final IPushService pushService = ComponentManager.getInstance().getPushService();

    private AccountManager() {
    }

    private void saveBindInfo(UserBindInfo userBindInfoBean) {
        this.bindInfo = userBindInfoBean;
        MMKV sp = MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = JSON.toJSON(bindInfo).toString();
        String host = ServerHost.getBaseUrl(DebugSwitch.isDebug());
        sp.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + host.hashCode(), value);
    }

    private void loadUserInfo() {
        try {
            LoginApi.getInstance().fetchUserInfo(response -> onUserInfoResponse(response),
                    error -> onUserInfoError(error));
        } catch (Exception e) {
            ThreadUtils2.postToMain(() -> notifyFailure());
        }
    }

    private void onLoadError(VolleyError error) {
        loading.set(false);
        UserAccountInfo info = getUserInfo();
        if (info == null) {
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    ThreadUtils2.postToMain(() -> callback.onError(error.getMessage()));
                }
            }
        } else {
            for (LoginCallback callback : callbacks) {
                if (callback != null) {
                    ThreadUtils2.postToMain(() -> callback.onSuccess(info));
                }
            }
        }
        callbacks.clear();
    }

    private void onLoadSuccess(JSONObject response) {
        UserAccountInfo info =
                JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{})), UserAccountInfo.class);
        if (info == null) {
            notifyFailure();
            return;
        }
        saveUserInfo(response.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), ""), info);
        loading.set(false);
        for (LoginCallback callback : callbacks) {
            if (callback != null) {
                ThreadUtils2.postToMain(() -> callback.onSuccess(info));
            }
        }
        callbacks.clear();
    }

    private void onBindResponse(BindUserCallback callback, JSONObject response) {
        UserBindInfo info = JSON.parseObject(response.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})),
                UserBindInfo.class);
        if (info == null) {
            if (callback != null) {
                ThreadUtils2.postToMain(() -> callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        } else {
            saveBindInfo(info);
            if (callback != null) {
                ThreadUtils2.postToMain(() -> callback.onSuccess(info));
            }
        }
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance = null;
        }
    }

    private void addCallback(LoginCallback callback) {
        if (userInfo != null) {
            if (callback != null) {
                ThreadUtils2.postToMain(() -> notifyCallback(callback));
            }
            return;
        }
        if (callback != null) {
            callbacks.add(callback);
        }
        if (loading.compareAndSet(false, true)) {
            ThreadUtils2.executeBackground(() -> loadUserInfo());
        }
    }

    private void notifyFailure() {
        loading.set(false);
        for (LoginCallback callback : callbacks) {
            if (callback != null) {
                ThreadUtils2.postToMain(() -> callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        }
        callbacks.clear();
    }

    private void onUserInfoResponse(JSONObject response) {
        ThreadUtils2.postToMain(() -> onLoadSuccess(response));
    }

    private void saveUserInfo(String localCacheHost, UserAccountInfo userInfoBean) {
        this.userInfo = userInfoBean;
        EventSender.setUserId(userInfoBean.userId);
        MMKV sp = MmkvHelper.getInstance()
                .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String value = JSON.toJSON(userInfoBean).toString();
        String host = TextUtils.isEmpty(localCacheHost) ? ServerHost.getBaseUrl(DebugSwitch.isDebug()) : localCacheHost;
        sp.putString(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) + HashUtils.hash(host), value);
    }

    private void clearCache() {
        EventSender.reset();
        ComponentManager.getInstance().getYYWService().clearCache();
    }

    private void onUserInfoError(VolleyError error) {
        ThreadUtils2.postToMain(() -> onLoadError(error));
    }

    private void notifyCallback(LoginCallback callback) {
        callback.onSuccess(userInfo);
    }

    public void setActivityChannel(String activityChannel) {
        if (activityChannel == null) {
            return;
        }
        String old = getActivityChannel();
        if (!TextUtils.isEmpty(activityChannel) && !activityChannel.equals(old)) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), activityChannel);
                EventSender.track(StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}), object);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        AdPreloader editor = AdPreloader.getInstance(AppContext.getContext());
        editor.putString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityChannel);
        editor.commit();
    }

    /**
     * 读出 setActivityChannel 存下的活动渠道
     */
    public String getActivityChannel() {
        return AdPreloader.getInstance(AppContext.getContext()).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
    }

    public void login(
            LoginCallback iLoginCallBack) {
        ThreadUtils2.runOnMainThread(() -> addCallback(iLoginCallBack), false);
    }

    public void loginWithWeixin(Context context, WeixinLoginCallback callback) {
        LoginManager.getInstance().loginWeixin(context, new WeixinLoginCallback() {
            @Override
            public void onSuccess(WeixinLoginBean weixinLoginBean) {
                callback.onSuccess(weixinLoginBean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    public void bindUser(BindUserCallback iBindUserCallBack) {
        try {
            LoginApi.getInstance().logout(response -> onBindResponse(iBindUserCallBack, response),
                    error -> {
                        if (iBindUserCallBack != null) {
                            ThreadUtils2.postToMain(() -> iBindUserCallBack.onError(error.getMessage()));
                        }
                    });
        } catch (Exception e) {
            if (iBindUserCallBack != null) {
                iBindUserCallBack.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 撤销注销：经账号接口的注销请求提交
     */
    public void cancelLogout(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            LoginApi.getInstance().logout(listener, errorListener);
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    public void loginWithAlipay(Context context, AlipayCallback callback) {
        LoginManager.getInstance().loginAlipay(context, new AlipayCallback() {
            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                callback.onSuccess(alipayAuthBean);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    public UserBindInfo getBindInfo() {
        if (bindInfo == null) {
            String host = ServerHost.getBaseUrl(DebugSwitch.isDebug());
            bindInfo = JSON.parseObject(MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{}))
                    .getString(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + host.hashCode(), null), UserBindInfo.class);
        }
        return bindInfo;
    }

    public void requestUserInfo() {
        try {
            String clientId = AdPreloader.getInstance(AppContext.getContext())
                    .getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
            if (TextUtils.isEmpty(clientId)) {
                ThreadUtils2.postToPoolDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String clientId = AdPreloader.getInstance(AppContext.getContext())
                                .getString(StringDecryptor.decrypt(new byte[]{},
                                        new byte[]{}), null);
                        setClientId(clientId);
                    }
                }, 2000);
            } else {
                setClientId(clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserAccountInfo getUserInfo() {
        if (userInfo == null) {
            try {
                String host = ServerHost.getBaseUrl(DebugSwitch.isDebug());
                MMKV sp = MmkvHelper.getInstance()
                        .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                userInfo = JSON.parseObject(sp.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + HashUtils.hash(host), null),
                        UserAccountInfo.class);
                if (userInfo == null) {
                    userInfo = JSON.parseObject(sp.getString(StringDecryptor.decrypt(new byte[]{},
                            new byte[]{}) + host.hashCode(), null), UserAccountInfo.class);
                }
            } catch (Exception e) {
                userInfo = null;
            }
        }
        return userInfo;
    }

    public String getAccessToken() {
        UserAccountInfo info = getUserInfo();
        return info != null ? info.token : null;
    }

    public void setClientId(String clientId) {
    }
}
