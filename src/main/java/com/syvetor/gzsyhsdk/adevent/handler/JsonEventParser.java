/*
 * Walks an object graph until it reaches a JSONObject holding one marker key, then copies ad
 * details from that object into an AdStats record. The constructor adds one prefix to the
 * inherited whitelist, isLeafValue decides where the search stops, and fillEventData reads the
 * found object, including two optional nested levels. The source name is taken from the inherited
 * search path rather than from the JSON.
 */
package com.syvetor.gzsyhsdk.adevent.handler;

import android.text.TextUtils;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public abstract class JsonEventParser<T> extends ReflectiveSearcher<T> {

    public JsonEventParser() {
        whitelistPrefixes.add(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }
    @Override
    protected boolean isLeafValue(Object availableFilterObj) {
        if (availableFilterObj instanceof JSONObject){
            JSONObject jsonObject = (JSONObject)availableFilterObj;
            // An empty object, or one without the marker key, is not a leaf, so the search keeps
            // going past it.
            if (jsonObject.length() > 0 && jsonObject.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                return true;
            }
        }
        return false;
    }

    public void fillEventData(JSONObject jsonObject, AdStats eventDataBean) {
        // Passing null as the fallback leaves adPlacementKey null when the key is absent, while
        // the next two fields fall back to the empty string that optString returns by default.
        eventDataBean.adPlacementKey = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), null);
        eventDataBean.adTypeLabel = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        eventDataBean.adTypeKey = jsonObject.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        JSONObject jsonObject2 = jsonObject.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The nested levels are optional, so when the outer object is missing, the mediation key
        // and scene label keep whatever values they already had.
        if (jsonObject2 != null) {
            JSONObject jsonObject3 = jsonObject2.optJSONObject(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (jsonObject3 != null) {
                eventDataBean.adMediationKey = jsonObject3.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String withdrawTipText = jsonObject3.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(withdrawTipText)) {
                    // A non-empty value from the innermost object replaces the placement key read
                    // at the top, so the deeper value wins when both exist.
                    eventDataBean.adPlacementKey = withdrawTipText;
                }
            }
            eventDataBean.adSceneLabel = jsonObject2.optString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        eventDataBean.adSourceName = getSearchPath();
    }


}
