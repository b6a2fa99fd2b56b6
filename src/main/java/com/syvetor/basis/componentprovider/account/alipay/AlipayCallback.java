/*
 * Has separate outcomes for success with the bean, for cancel and for error.
 */
package com.syvetor.basis.componentprovider.account.alipay;

/**
 * 描述：支付宝授权登录的回调
 */
public interface AlipayCallback {
    void onSuccess(AlipayAuthBean alipayAuthBean);

    void onCancel();

    void onError(String message);
}
