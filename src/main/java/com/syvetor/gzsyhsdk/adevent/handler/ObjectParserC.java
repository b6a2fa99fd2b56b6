/*
 * Matches values with matchesJsonString and fills AdStats through fillFromString, like
 * ObjectParserB. It differs by building on JsonResponseBaseParser and setting a target field name
 * before adding its one whitelist prefix.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

public class ObjectParserC extends JsonResponseBaseParser<Object> {

    public ObjectParserC() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{},
                new byte[]{}) ;
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) );
    }

    @Override
    protected boolean isLeafValue(Object paramString) {
        return matchesJsonString(paramString);
    }

    @Override
    public void fillEvent(Object paramObj, AdStats eventDataBean) {
        fillFromString(paramObj, eventDataBean);
    }
}
