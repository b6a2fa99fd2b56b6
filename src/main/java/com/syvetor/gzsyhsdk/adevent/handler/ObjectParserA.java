/*
 * Adds one whitelist prefix and sets a target field name, then stops at values that
 * matchesJsonObject accepts. Those values are filled into AdStats through fillFromCandidates. Both
 * helpers come from JsonResponseBaseParser.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

public class ObjectParserA extends JsonResponseBaseParser<Object> {

    public ObjectParserA() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean isLeafValue(Object paramObj) {
        return matchesJsonObject(paramObj);
    }

    @Override
    public void fillEvent(Object serializedObj, AdStats eventDataBean) {
        fillFromCandidates(serializedObj, eventDataBean);
    }
}
