/*
 * Configures JsonResponseBaseParser with one whitelist prefix and a null target field, treating
 * matchesJsonObject values as leaves and filling AdStats through fillFromCandidates.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object事件处理器 - 无目标字段
 */
public class NullTargetEventHandler extends JsonResponseBaseParser<Object> {

    public NullTargetEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Explicitly null, unlike ObjectEventHandler, which sets a field name.
        this.targetFieldName = null;
    }

    @Override
    protected boolean isLeafValue(Object value) {
        return matchesJsonObject(value);
    }

    @Override
    public void fillEvent(Object data, AdStats adStats) {
        fillFromCandidates(data, adStats);
    }
}
