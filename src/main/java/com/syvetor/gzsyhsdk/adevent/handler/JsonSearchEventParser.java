package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

public class JsonSearchEventParser extends SearchAwareEventHandler {
    
    @Override
    public void parseEvent(JSONObject obj, AdStats eventData) {
        fillFromJson(obj, eventData);
    }

    @Override
    protected boolean isLeafValue(Object obj) {
        return hasEventKeys(obj);
    }
}
