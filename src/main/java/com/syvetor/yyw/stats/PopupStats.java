/*
 * Tracks popup events through EventSender.track. Each public tracker calls buildProperties with a
 * fixed state code and a matching state string, then passes the object to sendEvent: 1 for shown,
 * 2 for trackPopupEvent, 3 for background, 4 for closed and 5 for the foreground variant. The
 * properties also record the overlay permission and the configured red-pack image name as they
 * stand when the event is built.
 */
package com.syvetor.yyw.stats;

import android.provider.Settings;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.config.SplashConfig;

import org.json.JSONObject;

public class PopupStats {
    /**
     * The body is empty, so calling it changes no state.
     */
    public static void prepare() {
    }

    public static void trackPopupEvent(String popType) {
        sendEvent(buildProperties(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType, null));
    }

    /**
     * Every tracker posts through here under one event name; debug builds also format the
     * properties into a local string.
     */
    private static void sendEvent(final JSONObject properties) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);
        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * The state string, the code and popType are written in that order, followed by the live
     * overlay permission. If any step throws, the stack trace is printed and the partly filled
     * object is still returned, so callers never get null.
     */
    public static JSONObject buildProperties(int activityStateValue, String activityState, String popType,
            Boolean appForegroundBeforeLaunch) {
        JSONObject object = new JSONObject();

        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType);
            // This is read again on every call, so each event reflects the permission at the
            // moment it is sent.
            boolean canDrawOverlays = Settings.canDrawOverlays(AppContext.getContext());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), canDrawOverlays);
            String redpackImgName = SplashConfig.getInstance().getRedpackImgName();
            // The image name is added only when it is non-empty; an empty name leaves the key out
            // entirely.
            if (!redpackImgName.isEmpty()) {
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), redpackImgName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Code 3; the two-argument trackers pass appForegroundBeforeLaunch on to buildProperties.
     */
    public static void trackPopupEventFromBackground(String popType, Boolean appForegroundBeforeLaunch) {
        sendEvent(buildProperties(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType, appForegroundBeforeLaunch));
    }

    public static void trackPopupEventWithForeground(String popType, Boolean appForegroundBeforeLaunch) {
        sendEvent(buildProperties(5, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType, appForegroundBeforeLaunch));
    }

    public static void trackPopupShown(String popType) {
        sendEvent(buildProperties(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType, null));
    }

    /**
     * Code 4, sent when the popup is closed.
     */
    public static void trackPopupClosed(String popType, Boolean appForegroundBeforeLaunch) {
        sendEvent(buildProperties(4, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), popType, appForegroundBeforeLaunch));
    }
}
