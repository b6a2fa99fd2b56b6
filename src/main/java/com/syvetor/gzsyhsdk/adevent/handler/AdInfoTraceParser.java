/*
 * AdInfo matcher for AdInfoEventParser that logs each visited value and whether it is an AdInfo,
 * then returns that same instanceof test.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Event parser for AdInfo objects.
 */
public class AdInfoTraceParser extends AdInfoEventParser<AdInfo> {

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fieldObject);
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (fieldObject instanceof AdInfo));
        return fieldObject instanceof AdInfo;
    }

}
