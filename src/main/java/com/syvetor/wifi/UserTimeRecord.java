/*
 * Holds current and previous usage durations for Wi-Fi and for all networks, mapped to same-named
 * JSON keys by fastjson, with no logic or units defined here.
 */
package com.syvetor.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTimeRecord {
    /**
     * Wi-Fi使用时长
     */
    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime;

    /**
     * 全网使用时长
     */
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    /**
     * 上次Wi-Fi使用时长
     */
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;

    /**
     * 上次全网使用时长
     */
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;
}
