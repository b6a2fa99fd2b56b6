/*
 * Works like ObjectFindParser but keeps the inherited target field name, stopping where
 * hasEventKeys matches and filling stats through fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

public class ObjectFindParserImpl extends SearchAwareEventHandler {

    @Override
    public void parseEvent(JSONObject jSONObject, AdStats eventDataBean) {
        fillFromJson(jSONObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object availableFilterObj) {
        return hasEventKeys(availableFilterObj);
    }
}
