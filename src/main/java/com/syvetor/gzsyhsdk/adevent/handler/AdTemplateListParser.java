package com.syvetor.gzsyhsdk.adevent.handler;

import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateListParser extends AdTemplateBaseParser<AdTemplate> {

    public AdTemplateListParser() {
        this.targetFieldName = com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean isLeafValue(Object obj) {
        return obj instanceof AdTemplate;
    }
}
