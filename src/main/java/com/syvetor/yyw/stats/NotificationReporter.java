/*
 * Builds notification tracking events and sends them all through uploadNotificationEvent under one
 * event name. Each public method fills a JSONObject with the same fixed first pair, then a numeric
 * code, then the notification type. The codes are 1 for action, 2 for event, 3 for style click, 4
 * for style view and 5 for dismiss. The two style methods also add the style string when it has
 * content. A JSONException stops a method before the upload, so nothing is tracked for that call.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReporter {
    /**
     * Sends code 4; the style is attached only when given, otherwise the event carries just the
     * fixed pair, code and type.
     */
    public static void reportNotificationStyleView(int notificationType, String notificationStyle) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 4);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationType);
            // A null or empty style leaves its key out of the event rather than sending a blank
            // value.
            if (notificationStyle != null&& !notificationStyle.isEmpty()) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationStyle);
            }
            // The upload is inside the try, so any failed put skips tracking entirely instead of
            // sending a partial object.
            uploadNotificationEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Same shape as the other reports with code 2 and no style field.
     */
    public static void reportNotificationEvent(int notificationType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationType);
            uploadNotificationEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * 上报通知栏事件
     */
    private static void uploadNotificationEvent(final JSONObject properties) {
        // Every report in this class reaches the tracker through this call, so changing the event
        // name here changes it for all five codes.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String debugMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * Code 1 with the notification type, no style.
     */
    public static void reportNotificationAction(int notificationType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationType);
            uploadNotificationEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Code 5 with the notification type, no style.
     */
    public static void reportNotificationDismiss(int notificationType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 5);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationType);
            uploadNotificationEvent(properties);
        } catch (JSONException e) {
        }
    }

    /**
     * Mirrors reportNotificationStyleView but with code 3; the style rule is the same.
     */
    public static void reportNotificationStyleClick(int notificationType, String notificationStyle) {
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationType);
            if (notificationStyle != null && !notificationStyle.isEmpty()) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), notificationStyle);
            }
            uploadNotificationEvent(properties);
        } catch (JSONException e) {
        }
    }
}
