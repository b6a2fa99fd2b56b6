/*
 * Holds the JSON-mapped settings for the average rule in HighEcpmChecker: how many recent history
 * entries to average, and beyondPercent, kept as a string so that it parses exactly into a
 * BigDecimal.
 */
package com.syvetor.basis.ecpm;

import com.alibaba.fastjson.annotation.JSONField;

public class HighEcpmCompare {
    //最近播放的次数
    @JSONField(name = "recentTimes")
    public int recentTimes;
    //比最近平均ecpm高多少百分比
    @JSONField(name = "beyondPercent")
    public String beyondPercent;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(recentTimes);
        sb.append(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(beyondPercent);
        sb.append('\'').append('}');
        return sb.toString();
    }
}
