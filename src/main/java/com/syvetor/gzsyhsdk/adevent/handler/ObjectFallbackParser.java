/*
 * Combines both constructor settings seen in sibling handlers: it assigns a target field name and
 * adds a whitelist prefix. It then matches through matchesJsonString and fills AdStats through
 * fillFromString.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Fallback parser for generic objects that extracts JSON string values.
 */
public class ObjectFallbackParser extends JsonResponseBaseParser<Object> {

    public ObjectFallbackParser() {
        byte[] field = new byte[]{};
        byte[] key = new byte[]{};
        // Unlike FallbackEventBinder, which leaves it null, this class sets the target field name.
        targetFieldName = StringDecryptor.decrypt(field, key);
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
