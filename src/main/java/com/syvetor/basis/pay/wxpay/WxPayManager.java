/*
 * Process-wide holder for the callback of the payment in progress. The code that starts a payment
 * sets it, and the result page reads it back through getInstance.
 */
package com.syvetor.basis.pay.wxpay;

/**
 * 描述：持有当前一次微信支付（或商家小程序）的结果回调，微信回调页据此回传结果
 */
public class WxPayManager {

    private static final WxPayManager instance = new WxPayManager();

    private PayResultCallback callback;

    public static WxPayManager getInstance() {
        return instance;
    }

    public PayResultCallback getCallback() {
        return callback;
    }

    public void setCallback(PayResultCallback callback) {
        this.callback = callback;
    }
}
