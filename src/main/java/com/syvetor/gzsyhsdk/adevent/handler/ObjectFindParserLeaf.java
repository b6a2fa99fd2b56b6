package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

public class ObjectFindParserLeaf extends SearchAwareEventHandler {

    public ObjectFindParserLeaf() {
        targetFieldName = null ;
    }

    @Override
    public void parseFind(JSONObject jSONObject, AdStats eventDataBean) {
        fillFromFind(jSONObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object availableFilterObj) {
        return matchesFind(availableFilterObj);
    }
}
