/*
 * Has separate outcomes for success with a WeixinLoginBean, for user cancel and for error.
 */
package com.syvetor.basis.componentprovider.account.weixin;

/**
 * 描述：微信授权登录的回调
 */
public interface WeixinLoginCallback {
    void onSuccess(WeixinLoginBean weixinLoginBean);

    void onCancel();

    void onError(String message);
}
