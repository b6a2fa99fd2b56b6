/*
 * Clears the target field name to null and otherwise behaves like the other find parsers. Leaves
 * are the objects that hasEventKeys accepts, and fillFromJson copies their data into AdStats.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import org.json.JSONObject;

public class ObjectFindParserLeaf extends SearchAwareEventHandler {

    public ObjectFindParserLeaf() {
        targetFieldName = null ;
    }

    @Override
    public void parseEvent(JSONObject jSONObject, AdStats eventDataBean) {
        fillFromJson(jSONObject, eventDataBean);
    }

    @Override
    protected boolean isLeafValue(Object availableFilterObj) {
        return hasEventKeys(availableFilterObj);
    }
}
