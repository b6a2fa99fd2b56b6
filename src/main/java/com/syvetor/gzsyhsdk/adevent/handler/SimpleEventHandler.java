/*
 * Configures JsonResponseParser with one whitelist prefix, treating values accepted by
 * matchesJsonString as leaves and filling AdStats through fillFromString, the string-based
 * counterpart of ObjectEventRouter.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * 扩展JsonResponseParser，添加一个白名单前缀
 */
public class SimpleEventHandler extends JsonResponseParser<Object> {

    public SimpleEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @Override
    protected boolean isLeafValue(Object value) {
        return matchesJsonString(value);
    }

    @Override
    public void fillEvent(Object data, AdStats adStats) {
        fillFromString(data, adStats);
    }
}
