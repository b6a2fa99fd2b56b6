/*
 * Configures JsonResponseBaseParser with one whitelist prefix and a named target field; leaves are
 * values accepted by matchesJsonObject, and AdStats is filled through fillFromCandidates.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object事件处理器
 */
public class ObjectEventHandler extends JsonResponseBaseParser<Object> {

    public ObjectEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Unlike NullTargetEventHandler, a target field name is set here.
        this.targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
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
