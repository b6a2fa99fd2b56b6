/*
 * Concrete JsonEventParser2 that accepts any JSONObject holding at least one of the five keys
 * hasEventKeys checks and fills an AdStats from it with fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

/**
 * Binds event stats from generic JSON leaves.
 */
public class JsonEventBinder extends JsonEventParser2 {

    @Override
    public void parseEvent(JSONObject findObject, AdStats eventDataBean) {
        fillFromJson(findObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object fieldObject) {
        return hasEventKeys(fieldObject);
    }

}
