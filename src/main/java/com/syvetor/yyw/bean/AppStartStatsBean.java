/*
 * Holds app-start counters for today and overall, plus an insert timestamp, as public fields that
 * fastjson maps to JSON keys of the same names.
 */
package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AppStartStatsBean {

    /**
     * 用户今天应用启动次数
     */
    @JSONField(name = "userTodayAppStartCount")
    public int userTodayAppStartCount;

    @JSONField(name = "userTotalAppStartCount")
    public int userTotalAppStartCount;

    @JSONField(name = "insertTimeMiss") // 设置字段名为"insertTimeMiss"
    public long insertTimeMiss;
}
