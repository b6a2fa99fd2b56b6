package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.EventSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：关键行为事件上报（添加桌面组件、同意设置壁纸）
 */
public class HookEventSender {

    private static final String EVENT_NAME = "yyw_hook_event";

    /** 桌面组件已添加 */
    public static void sendWidgetAdded() {
        send("widget_added");
    }

    /** 已同意设置壁纸 */
    public static void sendWallpaperAllowed() {
        send("wallpaper_allowed");
    }

    private static void send(String action) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("action", action);
        } catch (JSONException ignored) {
        }
        EventSender.track(EVENT_NAME, properties);
    }
}
