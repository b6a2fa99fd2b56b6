/*
 * Matches any AdInfo instance just like AdInfoEventBinder, but leaves the inherited target field
 * name null instead of setting it.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Fallback parser for AdInfo objects.
 */
public class AdInfoFallbackParser extends AdTemplateBaseParser<AdInfo> {

    public AdInfoFallbackParser() {
        targetFieldName = null;
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return fieldObject instanceof AdInfo;
    }

}
