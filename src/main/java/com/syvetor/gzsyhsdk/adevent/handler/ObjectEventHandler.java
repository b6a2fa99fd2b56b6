package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object事件处理器
 */
public class ObjectEventHandler extends ObjectSearchHandler<Object> {

    public ObjectEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        this.targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    protected boolean matchesField(Object value) {
        return matchesObject(value);
    }

    @Override
    public void fillEventData(Object data, AdStats adStats) {
        fillFromObject(data, adStats);
    }
}
