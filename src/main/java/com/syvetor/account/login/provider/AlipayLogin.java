/*
 * Contract for starting an Alipay login or authorization from a Context, with the outcome reported
 * through an AlipayCallback.
 */
package com.syvetor.account.login.provider;

import android.content.Context;

import com.syvetor.basis.componentprovider.account.alipay.AlipayCallback;

public interface AlipayLogin {

    void loginAlipay(Context context, AlipayCallback callback);

    void authorizeAlipay(Context context, AlipayCallback alipayCallback);
}
