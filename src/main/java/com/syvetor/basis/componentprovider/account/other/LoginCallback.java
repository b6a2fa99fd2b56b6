/*
 * onLogin carries the login method, which is currently only WEIXIN; onSuccess and onError take no
 * data.
 */
package com.syvetor.basis.componentprovider.account.other;

/**
 * 描述：登录流程的回调（开始时告知登录方式）
 */
public interface LoginCallback {
    void onLogin(LOGIN_STYLE style);

    void onError();

    void onSuccess();

    enum LOGIN_STYLE {
        WEIXIN
    }
}
