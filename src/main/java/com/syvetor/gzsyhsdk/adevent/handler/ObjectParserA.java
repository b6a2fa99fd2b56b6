package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

public class ObjectParserA extends ObjectBaseParser<Object> {

    public ObjectParserA() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean isLeafValue(Object paramObj) {
        return matchesObject(paramObj);
    }

    @Override
    public void fillEvent(Object serializedObj, AdStats eventDataBean) {
        fillFromObject(serializedObj, eventDataBean);
    }
}
