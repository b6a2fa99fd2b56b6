/*
 * Uses SearchAwareEventHandler's nested-object search and fills AdStats from the matched
 * JSONObject through the inherited fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;
import org.json.JSONObject;

/**
 * JSON搜索处理器
 * 基于SearchAwareEventHandler，设置目标字段名并从JSON填充事件数据
 */
public class JsonSearchEventHandler extends SearchAwareEventHandler {

    public JsonSearchEventHandler() {
        this.targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public void parseEvent(JSONObject data, AdStats adStats) {
        fillFromJson(data, adStats);
    }

    @Override
    protected boolean isLeafValue(Object value) {
        // Leaf detection depends on hasEventKeys, not on the value's type.
        return hasEventKeys(value);
    }
}
