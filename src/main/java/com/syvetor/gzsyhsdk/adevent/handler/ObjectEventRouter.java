/*
 * Configures JsonResponseParser, rather than JsonResponseBaseParser, with one whitelist prefix and
 * no target field assignment; leaves come from matchesJsonObject and filling from
 * fillFromCandidates.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object类型事件处理
 */
public class ObjectEventRouter extends JsonResponseParser<Object> {

    public ObjectEventRouter() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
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
