/*
 * Searcher over arbitrary objects that adds one whitelist prefix and clears the target field name.
 * It accepts values that matchesJsonString approves and hands each match to fillFromString to
 * populate an AdStats.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object search handler with a whitelist prefix and no target field name.
 */
public class FallbackEventBinder extends JsonResponseBaseParser<Object> {

    public FallbackEventBinder() {
        byte[] whitelist = new byte[]{};
        byte[] wkey = new byte[]{};
        whitelistPrefixes.add(StringDecryptor.decrypt(whitelist, wkey));
        // The target field name is null here, unlike ObjectFallbackParser, which assigns one.
        targetFieldName = null;
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return matchesJsonString(fieldObject);
    }

    @Override
    public void fillEvent(Object findObject, AdStats eventDataBean) {
        fillFromString(findObject, eventDataBean);
    }

}
