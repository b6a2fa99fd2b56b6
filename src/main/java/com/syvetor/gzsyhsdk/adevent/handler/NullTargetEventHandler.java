package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

/**
 * Object事件处理器 - 无目标字段
 */
public class NullTargetEventHandler extends ObjectSearchHandler<Object> {

    public NullTargetEventHandler() {
        this.whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        this.targetFieldName = null;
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
