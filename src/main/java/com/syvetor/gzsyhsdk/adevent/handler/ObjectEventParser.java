/*
 * JsonResponseParser over arbitrary objects that registers one whitelist prefix without touching
 * the target field name. It accepts values that matchesJsonString approves and forwards each match
 * to fillFromString.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Parses event data from string-based JSON values in structured objects.
 */
public class ObjectEventParser extends JsonResponseParser<Object> {

    public ObjectEventParser() {
        byte[] whitelist = new byte[]{};
        byte[] wkey = new byte[]{};
        whitelistPrefixes.add(StringDecryptor.decrypt(whitelist, wkey));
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
