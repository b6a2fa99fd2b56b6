/*
 * A public-field holder; openId and ecpm also have getters, and the three time fields are longs
 * that default to 0.
 */
package com.syvetor.basis.componentprovider.account;

/**
 * 描述：服务端返回的用户账号信息（按 JSON 解析、缓存）
 */
public class UserAccountInfo {
    public String userId;
    public String token;
    public String secretKey;
    public String openId;
    public String ecpm;
    public long registerTime;
    public long activeTime;
    public long lastUploadTime;

    public String getOpenId() {
        return openId;
    }

    public String getEcpm() {
        return ecpm;
    }
}
