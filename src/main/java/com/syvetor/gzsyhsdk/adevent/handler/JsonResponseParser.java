package com.syvetor.gzsyhsdk.adevent.handler;

import android.text.TextUtils;

import com.syvetor.gzsyhsdk.adstats.AdStats;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonResponseParser<T> extends ReflectiveSearcher<T> {
    protected JSONObject cachedJson;

    protected boolean matchesJsonString(Object fieldValue) {
        if (fieldValue instanceof String) {
            try {
                JSONObject json = new JSONObject(String.valueOf(fieldValue));
                if (json.has(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    return true;
                }
                String triggerId = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                String extraInfo = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
                if (!TextUtils.isEmpty(triggerId)) {
                    String cachedTriggerId = com.blankj.utilcode.util.AppUtils.getAppName();
                    String cachedExtraInfo = com.blankj.utilcode.util.AppUtils.getAppPackageName();
                    if (!cachedTriggerId.equals(triggerId) && !cachedExtraInfo.equals(extraInfo)) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }

        return findJsonByReflection(fieldValue);
    }

    protected boolean matchesJsonObject(Object fieldValue) {
        if (fieldValue instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) fieldValue;
            JSONObject innerData = jsonObject.optJSONObject(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (innerData != null && (innerData.has(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    || innerData.has(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                return true;
            }

            JSONArray creativeList = jsonObject.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (creativeList != null) {
                return creativeList.length() > 0;
            }
        }
        return findJsonByReflection(fieldValue);
    }

    // Looks for a no-arg getter returning a JSONObject and caches the first usable result.
    private boolean findJsonByReflection(Object obj) {
        try {
            Class<?> clazz = obj.getClass();
            Method[] methods = clazz.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getParameterCount() == 0 && method.getReturnType() == JSONObject.class) {
                    try {
                        logValue(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + method);
                        Object result = method.invoke(obj);
                        if (result instanceof JSONObject) {
                            JSONObject json = (JSONObject) result;
                            String triggerId = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                            if (!TextUtils.isEmpty(triggerId)) {
                                cachedJson = json;
                                logValue(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + triggerId);
                                logValue(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cachedJson.toString());
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // 忽略单个方法调用异常
                    }
                }
            }
        } catch (Exception e) {
            // 忽略反射异常
        }
        return false;
    }

    protected void fillFromCandidates(Object obj, AdStats eventData) {
        if (cachedJson != null) {
            fillEventData(eventData, cachedJson);
            return;
        }
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;

            JSONArray creativeList = json.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (creativeList != null && creativeList.length() > 0) {
                JSONObject creative = creativeList.optJSONObject(0);
                fillEventData(eventData, creative);
            }

            JSONObject innerData = json.optJSONObject(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (innerData != null) {
                fillEventData(eventData, innerData);
            }
        }
    }

    protected void fillFromString(Object obj, AdStats eventData) {
        try {
            if (cachedJson != null) {
                fillEventData(eventData, cachedJson);
                return;
            }
            if (obj instanceof String) {
                JSONObject json = new JSONObject((String) obj);
                eventData.adTypeLabel = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                String adSpaceId = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(adSpaceId)) {
                    JSONArray creativeList = json.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (creativeList != null && creativeList.length() > 0) {
                        adSpaceId = creativeList.optString(0, "");
                    }
                }
                if (TextUtils.isEmpty(adSpaceId)) {
                    JSONArray creativeList = json.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (creativeList != null && creativeList.length() > 0) {
                        adSpaceId = creativeList.optString(0, "");
                    }
                }
                eventData.adTypeKey = adSpaceId;

                eventData.adMediationKey = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                eventData.adPlacementKey = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                eventData.adSceneLabel = json.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                eventData.adSourceName = getSearchPath();
            }
        } catch (Exception e) {
            // 忽略JSON解析异常
        }
    }

    private void fillEventData(AdStats eventData, JSONObject jsonObject) {
        if (jsonObject == null) return;

        eventData.adTypeLabel = jsonObject.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        String adSpaceId = jsonObject.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adSpaceId)) {
            JSONArray creativeList = jsonObject.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (creativeList != null && creativeList.length() > 0) {
                adSpaceId = creativeList.optString(0, "");
            }
        }
        if (TextUtils.isEmpty(adSpaceId)) {
            JSONArray creativeList = jsonObject.optJSONArray(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (creativeList != null && creativeList.length() > 0) {
                adSpaceId = creativeList.optString(0, "");
            }
        }
        eventData.adTypeKey = adSpaceId;

        JSONObject creative = jsonObject.optJSONObject(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (creative != null) {
            eventData.adMediationKey = creative.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            eventData.adPlacementKey = creative.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            eventData.adSceneLabel = creative.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            eventData.adSourceName = getSearchPath();
        }

        JSONObject abTest = jsonObject.optJSONObject(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (abTest != null) {
            if (TextUtils.isEmpty(eventData.adMediationKey)) {
                eventData.adMediationKey = abTest.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            if (TextUtils.isEmpty(eventData.adPlacementKey)) {
                eventData.adPlacementKey = abTest.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            if (TextUtils.isEmpty(eventData.adSceneLabel)) {
                eventData.adSceneLabel = abTest.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            eventData.adSourceName = getSearchPath();
        }

        if (TextUtils.isEmpty(eventData.adMediationKey)) {
            eventData.adMediationKey = jsonObject.optString(com.syvetor.vipgift.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            eventData.adSourceName = getSearchPath();
        }
    }

    @Override
    public SearchRecord<T> search(Object obj) {
        cachedJson = null;
        return super.search(obj);
    }
    public abstract void fillEvent(T bean, AdStats eventData);
}
