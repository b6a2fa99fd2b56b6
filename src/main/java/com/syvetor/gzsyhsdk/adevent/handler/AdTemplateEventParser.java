/*
 * AdTemplate matcher for AdInfoEventParser that logs each checked value and the instanceof
 * outcome; extractAdInfo then reduces a matched AdTemplate to its first AdInfo.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Event parser for AdTemplate objects.
 */
public class AdTemplateEventParser extends AdInfoEventParser<AdTemplate> {

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + fieldObject);
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + (fieldObject instanceof AdTemplate));
        return fieldObject instanceof AdTemplate;
    }

}
