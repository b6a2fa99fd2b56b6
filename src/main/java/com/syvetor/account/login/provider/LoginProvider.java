/*
 * Contract for Weixin sign-in, offering a quick login and a regular login that both report through
 * a WeixinLoginCallback.
 */
package com.syvetor.account.login.provider;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.weixin.WeixinLoginCallback;

public interface LoginProvider {

    void loginQuick(Context context, WeixinLoginCallback certificateCallback);

    void loginWeixin(Context context, WeixinLoginCallback callback);
}
