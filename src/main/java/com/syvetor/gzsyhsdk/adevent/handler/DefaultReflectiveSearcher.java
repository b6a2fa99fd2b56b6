/*
 * Concrete searcher that adds one more prefix to whitelistPrefixes, treats a field as the target
 * when matchesJsonString accepts it, and fills AdStats from the found object through
 * fillFromString.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

public class DefaultReflectiveSearcher extends JsonResponseParser<Object> {
    public DefaultReflectiveSearcher() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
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
