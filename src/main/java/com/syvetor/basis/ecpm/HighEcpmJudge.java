/*
 * Holds one JSON-mapped range rule for HighEcpmChecker: when the config's videoTimes lies between
 * startVideoTimes and endVideoTimes inclusive, an eCPM at or above the ecpm string counts as high.
 * The checker uses only the first matching entry in list order, so with overlapping ranges the
 * earlier entry wins.
 */
package com.syvetor.basis.ecpm;

import com.alibaba.fastjson.annotation.JSONField;

public class HighEcpmJudge {
    //开始播放的广告序号
    @JSONField(name = "startVideoTimes")
    public long startVideoTimes;
    //结束播放的广告序号
    @JSONField(name = "endVideoTimes")
    public long endVideoTimes;
    //高ecpm的阈值
    @JSONField(name = "ecpm")
    public String ecpm;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(startVideoTimes);
        sb.append(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(endVideoTimes);
        sb.append(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        sb.append(ecpm);
        sb.append('\'').append('}');
        return sb.toString();
    }
}
