/*
 * Target for launchBusinessView, which requires both appId and extra to be non-empty.
 */
package com.syvetor.basis.wxapi;

/**
 * 微信app
 */
public class WxAppInfo {
    public String appId;// appid
    public String extra;
}
