/*
 * Contract for a login that reports its chosen style and any failure through a LoginCallback.
 */
package com.syvetor.account.login.provider;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.other.LoginCallback;

public interface WeixinLogin {

    void loginWithCallback(String from, Context context, LoginCallback callback);
}
