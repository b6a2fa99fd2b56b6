/*
 * Describes a data package: its type, start date, size, last-month carry-over flag and three
 * night-traffic values, each mapped to a JSON key.
 */
package com.syvetor.wifi.network;

import com.alibaba.fastjson.annotation.JSONField;

public class WiFiConfig {
    /**
     * 套餐类型
     */
    @JSONField(name = "packageType")
    public int packageType;
    /**
     * These are the only package type values declared, but nothing here stops packageType from
     * holding any other int.
     */
    public static final int PACKAGE_TYPE_ONE = 1;
    public static final int PACKAGE_TYPE_TWO = 2;

    /**
     * 套餐开始日期
     */
    @JSONField(name = "packageStartDate")
    public int packageStartDate;

    /**
     * 套餐流量
     */
    @JSONField(name = "packageFlow")
    public int packageFlow;

    /**
     * 上月流量是否未清零
     */
    @JSONField(name = "lastMonthSTrafficWasNotCleared")
    public boolean lastMonthTrafficNotCleared;

    /**
     * 夜间流量
     */
    @JSONField(name = "trafficAtNight")
    public int trafficAtNight;

    /**
     * 夜间流量
     */
    @JSONField(name = "trafficAtNightSecond")
    public int trafficAtNightSecond;

    /**
     * 夜间流量
     */
    @JSONField(name = "trafficAtNightThird")
    public int trafficAtNightThird;
}
