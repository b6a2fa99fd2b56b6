/*
 * Configures a reflective searcher that stops at the first value it reaches that is an AdTemplate,
 * using a target field name set once in the constructor.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdTemplate;

public class AdTemplateParser2 extends AdTemplateBaseParser<AdTemplate> {

    public AdTemplateParser2() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{},
                new byte[]{});
    }

    @Override
    protected boolean isLeafValue(Object paramObj) {
        return paramObj instanceof AdTemplate;
    }
}
