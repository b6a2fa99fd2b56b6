package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

public class ObjectJsonParser extends JsonResponseParser<Object> {

    public ObjectJsonParser() {
        whitelistPrefixes.add(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    protected boolean isLeafValue(Object obj) {
        return matchesJsonString(obj);
    }

    @Override
    public void fillEvent(Object obj, AdStats eventData) {
        fillFromString(obj, eventData);
    }

}
