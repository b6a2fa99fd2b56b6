package com.syvetor.gzsyhsdk.activate;

/**
 * 描述：激活结果中的注销策略
 */
public class PolicyInfo {

    /**
     * 注销申请时间
     */
    public long cancelApplyTime;
}
