/*
 * SearchAwareEventHandler subclass that sets its target field name at construction and counts a
 * value as a match when hasEventKeys accepts it. It fills AdStats from a matched JSONObject with
 * fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * Binds event stats from structured object leaves.
 */
public class ObjectEventBinder extends SearchAwareEventHandler {

    public ObjectEventBinder() {
        byte[] field = new byte[]{};
        byte[] key = new byte[]{};
        targetFieldName = StringDecryptor.decrypt(field, key);
    }

    @Override
    public void parseEvent(JSONObject findObject, AdStats eventDataBean) {
        fillFromJson(findObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return hasEventKeys(fieldObject);
    }

}
