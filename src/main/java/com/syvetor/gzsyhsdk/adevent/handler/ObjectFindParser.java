/*
 * Sets a target field name and relies on SearchAwareEventHandler helpers for the rest of the work.
 * The search stops at any object that hasEventKeys accepts, and parseEvent copies the found JSON
 * into AdStats through fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class ObjectFindParser extends SearchAwareEventHandler {
    public ObjectFindParser() {
        targetFieldName = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) ;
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
