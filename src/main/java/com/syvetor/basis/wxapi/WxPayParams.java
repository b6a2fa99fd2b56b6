/*
 * launchWxPay copies these fields into a PayReq and creates its WeChat API from appId.
 */
package com.syvetor.basis.wxapi;

public class WxPayParams {
    public String timeStamp;
    public String sign;
    public String prepayId;
    public String appId;
    public String partnerId;
    public String packageValue;
    public String nonceStr;
    public String extData;
}
