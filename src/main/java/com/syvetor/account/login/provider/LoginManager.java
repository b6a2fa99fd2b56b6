/*
 * A single shared object implements the three login interfaces and hands each request to the login
 * helpers in com.syvetor.account.login. Each login method first turns the given Context into an
 * Activity, falling back to the top activity tracked by ActivityTracker, and returns quietly if
 * neither exists. The Weixin and Alipay paths check that the app is installed and report an error
 * through the callback if it is not. loginWithCallback adapts a LoginCallback onto the Weixin
 * flow.
 */
package com.syvetor.account.login.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;
import com.syvetor.basis.componentprovider.account.other.LoginCallback;
import com.syvetor.basis.componentprovider.account.weixin.SimpleWeixinLoginCallback;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginBean;
import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginCallback;
import com.syvetor.basis.utils.ActivityTracker;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;

public class LoginManager implements LoginProvider, AlipayLogin, WeixinLogin {

    /**
     * The JVM creates the holder's instance on first access, and class initialization makes that
     * creation happen only once.
     */
    public static LoginManager getInstance() {
        return LoginManagerHolder.INSTANCE;
    }

    /**
     * 快速登录
     */
    @Override
    public void loginQuick(Context context, WeixinLoginCallback callback) {
        // Unlike loginWeixin, this path does not check whether Weixin is installed before
        // starting.
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        com.syvetor.account.login.WeixinLogin.loginWeixin(activity, callback);
    }

    @Override
    public void loginWithCallback(String from, Context context, @Nullable final LoginCallback callback) {
        // When Weixin is not installed, nothing happens and the callback is never invoked. On
        // success only the base class handler runs, so the callback hears of onLogin and of errors
        // but not of success.
        if (AppContext.isWeixinInstalled(context)) {
            if (callback != null) callback.onLogin(LoginCallback.LOGIN_STYLE.WEIXIN);
            loginWeixin(context, new SimpleWeixinLoginCallback() {
                @Override
                public void onSuccess(WeixinLoginBean params) {
                    super.onSuccess(params);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (callback != null) callback.onError();
                }

                @Override
                public void onError(String e) {
                    super.onError(e);
                    if (callback != null) callback.onError();
                }
            });
        }
    }

    /**
     * 支付宝登录
     */
    @Override
    public void loginAlipay(Context context, AlipayCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // The callback is dereferenced here without a null check, so callers must pass one.
        if (!AppContext.isAlipayInstalled()) {
            callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        // The fully qualified name refers to the AlipayLogin class in the parent package, not the
        // interface of the same name implemented here.
        com.syvetor.account.login.AlipayLogin.login(activity, callback);
    }

    /**
     * 支付宝授权
     */
    @Override
    public void authorizeAlipay(Context context, AlipayCallback callback) {

    }

    /**
     * 微信登录
     */
    @Override
    public void loginWeixin(final Context context, final WeixinLoginCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // The install check uses the resolved activity as its Context. If the app is absent, the
        // call ends after a single onError.
        if (!AppContext.isWeixinInstalled(activity)) {
            callback.onError(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        //执行微信登录
        com.syvetor.account.login.WeixinLogin.loginWeixin(activity, callback);
    }

    private static class LoginManagerHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }

    private LoginManager() {
    }


}
