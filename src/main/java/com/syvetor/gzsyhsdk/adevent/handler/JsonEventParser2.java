/*
 * Abstract JSONObject searcher that adds one whitelist prefix in its constructor, tests candidates
 * with hasEventKeys and copies five string values from a match into AdStats. Each key name comes
 * from its own StringDecryptor.decrypt call on a field array and a mask array. Subclasses supply
 * parseEvent; every subclass with a visible parseEvent passes the match straight to fillFromJson.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * Populates AdStats from JSONObject fields.
 */
public abstract class JsonEventParser2 extends ReflectiveSearcher<JSONObject> {

    public JsonEventParser2() {
        byte[] whitelist = new byte[]{};
        byte[] wkey = new byte[]{};
        whitelistPrefixes.add(StringDecryptor.decrypt(whitelist, wkey));
    }

    /**
     * Fill AdStats from JSON object.
     */
    protected void fillFromJson(JSONObject json, AdStats eventDataBean) {
        // A null object returns early and leaves eventDataBean untouched, adSourceName included.
        if (json == null) {
            return;
        }
        byte[] typeLabelField = new byte[]{};
        byte[] typeLabelMask = new byte[]{};
        // optString returns an empty string for an absent key, so each of these five fields is
        // overwritten on every call and never keeps an earlier value.
        eventDataBean.adTypeLabel = json.optString(StringDecryptor.decrypt(typeLabelField, typeLabelMask));

        byte[] typeKeyField = new byte[]{};
        byte[] typeKeyMask = new byte[]{};
        eventDataBean.adTypeKey = json.optString(StringDecryptor.decrypt(typeKeyField, typeKeyMask));

        byte[] mediationField = new byte[]{};
        byte[] mediationMask = new byte[]{};
        eventDataBean.adMediationKey = json.optString(StringDecryptor.decrypt(mediationField, mediationMask));

        byte[] placementField = new byte[]{};
        byte[] placementMask = new byte[]{};
        eventDataBean.adPlacementKey = json.optString(StringDecryptor.decrypt(placementField, placementMask));

        byte[] sceneField = new byte[]{};
        byte[] sceneMask = new byte[]{};
        eventDataBean.adSceneLabel = json.optString(StringDecryptor.decrypt(sceneField, sceneMask));
        // adSourceName comes from getSearchPath() rather than from the JSON object itself.
        eventDataBean.adSourceName = getSearchPath();
    }

    protected boolean hasEventKeys(Object fieldObject) {
        if (fieldObject instanceof JSONObject) {
            JSONObject json = (JSONObject) fieldObject;
            byte[] firstField = new byte[]{};
            byte[] firstMask = new byte[]{};
            byte[] secondField = new byte[]{};
            byte[] secondMask = new byte[]{};
            byte[] thirdField = new byte[]{};
            byte[] thirdMask = new byte[]{};
            byte[] fourthField = new byte[]{};
            byte[] fourthMask = new byte[]{};
            byte[] fifthField = new byte[]{};
            byte[] fifthMask = new byte[]{};
            // One present key is enough: the || chain stops at the first key found. A value that
            // is not a JSONObject is never a match.
            return json.has(StringDecryptor.decrypt(firstField, firstMask)) ||
                    json.has(StringDecryptor.decrypt(secondField, secondMask)) ||
                    json.has(StringDecryptor.decrypt(thirdField, thirdMask)) ||
                    json.has(StringDecryptor.decrypt(fourthField, fourthMask)) ||
                    json.has(StringDecryptor.decrypt(fifthField, fifthMask));
        }
        return false;
    }

    /**
     * Implementations decide how a matched JSONObject populates eventDataBean.
     */
    public abstract void parseEvent(JSONObject findObject, AdStats eventDataBean);

}
