/*
 * Narrows AdInfoEventParser so that only AdTemplate instances count as leaf values, logging the
 * probed value and the result.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * AdTemplate检查器
 * 判断字段值是否为AdTemplate
 */
public class AdTemplateChecker extends AdInfoEventParser<AdTemplate> {

    @Override
    protected boolean isLeafValue(Object value) {
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value);
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (value instanceof AdTemplate));
        // A null value yields false, so it is never a leaf.
        return value instanceof AdTemplate;
    }
}
