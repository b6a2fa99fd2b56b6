/*
 * Every method is empty, so a subclass overrides only the outcomes it needs.
 */
package com.syvetor.basis.componentprovider.account.weixin;

/**
 * 描述：只关心部分结果时使用的微信登录回调
 */
public class SimpleWeixinLoginCallback implements WeixinLoginCallback {
    @Override
    public void onSuccess(WeixinLoginBean weixinLoginBean) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
    }
}
