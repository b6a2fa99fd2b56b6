/*
 * Same behavior as JsonEventBinder: a JSONObject containing any of the five keys hasEventKeys
 * checks is a match, and parseEvent copies its values with fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

/**
 * Alternative event binder implementation.
 */
public class JsonEventBinderAlt extends JsonEventParser2 {

    @Override
    public void parseEvent(JSONObject findObject, AdStats eventDataBean) {
        fillFromJson(findObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return hasEventKeys(fieldObject);
    }

}
