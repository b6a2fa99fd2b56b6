/*
 * Data holder that fastjson binds to the JSON keys named in each annotation; a key that is absent
 * leaves its field at zero.
 */
package com.syvetor.step.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class StepUserStats {

    @JSONField(name = "insertTimeMiss")
    public long insertTimeMiss;

    @JSONField(name = "userTodayAppStartCount")
    public int userTodayAppStartCount;

    @JSONField(name = "userTotalAppStartCount")
    public int userTotalAppStartCount;
}
