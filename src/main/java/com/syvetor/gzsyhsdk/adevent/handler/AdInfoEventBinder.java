/*
 * Search handler that counts any AdInfo instance as a match, with its inherited target field name
 * set at construction from the string StringDecryptor.decrypt returns for its field and key
 * arrays.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Binds event stats from AdInfo fields.
 */
public class AdInfoEventBinder extends AdTemplateBaseParser<AdInfo> {

    public AdInfoEventBinder() {
        byte[] field = new byte[]{};
        byte[] key = new byte[]{};
        targetFieldName = StringDecryptor.decrypt(field, key);
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return fieldObject instanceof AdInfo;
    }

}
