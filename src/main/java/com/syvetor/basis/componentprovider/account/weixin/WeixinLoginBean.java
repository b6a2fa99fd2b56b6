/*
 * Public string fields for the authorization code, the access token and the Weixin profile; all of
 * them stay null until filled.
 */
package com.syvetor.basis.componentprovider.account.weixin;

/**
 * 描述：微信授权得到的用户信息
 */
public class WeixinLoginBean {
    public String code;
    public String openId;
    public String unionId;
    public String nickname;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String headImgUrl;
    public String privilege;
    public String language;
    public String accessToken;
}
