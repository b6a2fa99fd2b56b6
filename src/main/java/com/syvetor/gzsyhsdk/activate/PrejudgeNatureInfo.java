package com.syvetor.gzsyhsdk.activate;

import org.json.JSONObject;

public class PrejudgeNatureInfo extends ConfigBean {
    public Long timestamp;
    public boolean needsPrivacy;
    public boolean disableAndroidId;
    public boolean autoAttribution;
    public PolicyInfo policy;

    public static PrejudgeNatureInfo fromJson2(JSONObject jsonObject) {
        PrejudgeNatureInfo result = new PrejudgeNatureInfo();
        if (jsonObject != null) {
            ConfigBean.fillFromJson(result, jsonObject);
        }
        return result;
    }
}
