package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

public class ObjectFindParserImpl extends SearchBaseHandler {

    @Override
    public void parseFind(JSONObject jSONObject, AdStats eventDataBean) {
        fillFromFind(jSONObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object availableFilterObj) {
        return matchesFind(availableFilterObj);
    }
}
