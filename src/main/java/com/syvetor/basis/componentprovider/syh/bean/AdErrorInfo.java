/*
 * ErrorInfo subtype for ad load and show failures; it adds no fields.
 */
package com.syvetor.basis.componentprovider.syh.bean;

/**
 * 描述：广告展示或加载失败的错误信息
 */
public class AdErrorInfo extends ErrorInfo {

    public AdErrorInfo(int code, String message) {
        super(code, message);
    }
}
