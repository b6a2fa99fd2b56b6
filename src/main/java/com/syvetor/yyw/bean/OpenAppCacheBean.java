/*
 * fastjson-mapped counts of app opens for today and in total, stored with a long insertTimeMiss;
 * the class holds no logic.
 */
package com.syvetor.yyw.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述：从桌面组件打开应用的次数缓存
 */
public class OpenAppCacheBean {

    @JSONField(name = "userTodayAppStartCount")
    public int userTodayAppStartCount;

    @JSONField(name = "userTotalAppStartCount")
    public int userTotalAppStartCount;

    @JSONField(name = "insertTimeMiss")
    public long insertTimeMiss;
}
