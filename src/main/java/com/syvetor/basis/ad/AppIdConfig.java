/*
 * Holds the platform app identifiers and the WeChat secret, parsed by fastjson, with each public
 * field bound to its JSON key through @JSONField. The incoming data must match those key
 * spellings, for example csjAppid, not the Java field names.
 */
package com.syvetor.basis.ad;

import com.alibaba.fastjson.annotation.JSONField;

public class AppIdConfig {
    /**
     * 穿山甲id
     */
    @JSONField(name = "csjAppid")
    public String csjAppId;

    /**
     * wxid
     */
    @JSONField(name = "wxAppid")
    public String wxAppId;

    /**
     * wxsecret
     */
    @JSONField(name = "wxAppSecret")
    public String wxAppSecret;

    /**
     * sigmobid
     */
    @JSONField(name = "sigmobAppid")
    public String sigmobAppId;

    /**
     * 海洋id
     */
    @JSONField(name = "oceanAppId")
    public String oceanAppId;

}
