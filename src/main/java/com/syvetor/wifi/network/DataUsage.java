/*
 * Carries the used and remaining data of a package as plain ints, with no checks or units defined
 * here.
 */
package com.syvetor.wifi.network;

import com.alibaba.fastjson.annotation.JSONField;

public class DataUsage {
    /**
     * 已使用流量
     */
    @JSONField(name = "packageUsageData")
    public int packageUsageData;

    /**
     * 剩余流量
     */
    @JSONField(name = "packageRemainingData")
    public int packageRemainingData;
}
