/*
 * Built on JsonResponseParser and adding one whitelist prefix, with no target field name set here.
 * The search stops at values that matchesJsonString accepts, and fillFromString copies their
 * contents into AdStats.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

public class ObjectParserB extends JsonResponseParser<Object> {

    public ObjectParserB() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    protected boolean isLeafValue(Object paramObj) {
        return matchesJsonString(paramObj);
    }

    @Override
    public void fillEvent(Object paramStr, AdStats eventDataBean) {
        fillFromString(paramStr, eventDataBean);
    }
}
