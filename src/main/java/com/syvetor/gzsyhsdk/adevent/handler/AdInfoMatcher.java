/*
 * Narrows AdInfoEventParser so that only AdInfo instances are treated as leaf values during its
 * search.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.vipgift.StringDecryptor;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * AdInfo匹配器
 * 判断字段值是否为AdInfo
 */
public class AdInfoMatcher extends AdInfoEventParser<AdInfo> {

    @Override
    protected boolean isLeafValue(Object value) {
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value);
        log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +( value instanceof AdInfo));
        // Null is never a leaf here, since instanceof is false for null.
        return value instanceof AdInfo;
    }

}
