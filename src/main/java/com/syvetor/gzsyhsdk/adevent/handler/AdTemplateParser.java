package com.syvetor.gzsyhsdk.adevent.handler;

import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateParser extends AdTemplateBaseParser<AdTemplate> {

    public AdTemplateParser() {
        this.targetFieldName = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean isLeafValue(Object obj) {
        return obj instanceof AdTemplate;
    }

}
