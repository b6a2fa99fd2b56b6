/*
 * Thin subclass of AdErrorInfo carrying the same code and message.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：广告层回调给业务的错误
 */
public class AdError extends AdErrorInfo {

    public AdError(int code, String message) {
        super(code, message);
    }
}
