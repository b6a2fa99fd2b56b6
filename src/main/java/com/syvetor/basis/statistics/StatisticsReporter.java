/*
 * Builds JSON property objects for ad-display and page-stack events and passes each to
 * EventSender.track under a fixed event name. The two ad events share adProperties, which leaves
 * out the fields whose session, request or ad info is null. The page events put their arguments in
 * directly. JSON errors are swallowed, so the event is still tracked with whatever properties were
 * added before the error.
 */
package com.syvetor.basis.statistics;

import com.syvetor.basis.componentprovider.syh.AdController;
import com.syvetor.basis.componentprovider.syh.bean.AdInfoBean;
import com.syvetor.basis.utils.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：广告展示页与热启动页面栈相关的统计事件
 */
public class StatisticsReporter {

    public static void reportTimeout(AdController session, AdInfoBean adInfo, String reason) {
        EventSender.track("ad_display_timeout", adProperties(session, adInfo, reason));
    }

    public static void reportDismissed(AdController session, AdInfoBean adInfo, String reason) {
        EventSender.track("ad_display_dismissed", adProperties(session, adInfo, reason));
    }

    public static void trackAdPage(String adSlotId, String appId, String pageKey) {
        JSONObject properties = new JSONObject();
        try {
            // Android's JSONObject.put with a null value removes the key, so a null argument is
            // simply absent from the event.
            properties.put("adSlotId", adSlotId);
            properties.put("appId", appId);
            properties.put("pageKey", pageKey);
        } catch (JSONException ignored) {
        }
        EventSender.track("hot_alive_ad_page", properties);
    }

    public static void trackActivityPage(String className, String pageKey) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("className", className);
            properties.put("pageKey", pageKey);
        } catch (JSONException ignored) {
        }
        EventSender.track("hot_alive_activity_page", properties);
    }

    /**
     * The reason is always included. The other keys depend on which inputs are present, for
     * example a null adInfo with a live session gives only reason and positionId.
     */
    private static JSONObject adProperties(AdController session, AdInfoBean adInfo, String reason) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("reason", reason);
            // positionId is added only when both the session and its request exist.
            if (session != null && session.getAdRequest() != null) {
                properties.put("positionId", session.getAdRequest().getPositionId());
            }
            if (adInfo != null) {
                properties.put("adSlotId", adInfo.getAdSlotId());
                properties.put("appId", adInfo.getAppId());
                properties.put("adNetwork", adInfo.getAdNetwork());
            }
        } catch (JSONException ignored) {
        }
        return properties;
    }
}
