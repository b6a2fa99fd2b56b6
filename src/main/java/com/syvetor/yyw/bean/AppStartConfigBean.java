/*
 * Holds app launch counts, overall and for the current day, plus an interstitial interval, bound
 * to JSON keys through fastjson annotations.
 */
package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AppStartConfigBean {
    /**
     * 拉起APP总次数
     */

    @JSONField(name = "userTotalAppStartCount")
    public int userTotalAppStartCount;
    /**
     * 拉起APP当日次数
     */

    @JSONField(name = "userTodayAppStartCount")
    public int userTodayAppStartCount;
    /**
     * 插屏间隔时间
     */

    @JSONField(name = "insertTimeMiss")
    public long insertTimeMiss;
}
