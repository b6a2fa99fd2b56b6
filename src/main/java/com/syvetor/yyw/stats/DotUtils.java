package com.syvetor.yyw.stats;

import com.syvetor.basis.utils.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：自动拉起的埋点
 */
public class DotUtils {

    private static final String EVENT_NAME = "yyw_pull_up";

    /** 拉起状态（红包球）上报 */
    public static void cuReportRed(String state) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("state", state);
        } catch (JSONException ignored) {
        }
        EventSender.track(EVENT_NAME, properties);
    }

    /** 已执行一次拉起 */
    public static void reportPullUp() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("pull_up", true);
        } catch (JSONException ignored) {
        }
        EventSender.track(EVENT_NAME, properties);
    }
}
