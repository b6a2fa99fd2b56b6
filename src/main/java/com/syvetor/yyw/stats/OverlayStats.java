/*
 * Reports overlay, wallpaper and widget states as user properties through
 * EventSender.setUserProperties. Three private helpers share one two-step sequence: when the flag
 * is true they first send a property holding true with the second argument true, then in every
 * case send a property holding the flag with the second argument false. The public entry points
 * forward to one of those helpers, or send a single property themselves. reportInitialState
 * samples the current wallpaper, overlay-permission and widget states and pushes each through its
 * matching entry point.
 */
package com.syvetor.yyw.stats;

import android.provider.Settings;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.AppContext;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.wallpager.WallpaperSetupChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayStats {

    /**
     * The flag is reported in one or two updates. Example: isOpen true sends two objects, the
     * first with true under the first key, then the second with true; isOpen false skips the first
     * block and sends only one object carrying false. A JSONException from put leaves the try
     * block, so any later update in the sequence is not sent.
     */
    private static void logOverlayEvent(boolean isOpen) {
        try {
            if (isOpen) {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                EventSender.setUserProperties(object, true);
                // Debug builds also format the JSON into a local string; release builds skip that
                // work.
                if (DebugSwitch.isDebug()) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
                }
            }
            // This second update runs whether or not the first block did, so a false value is
            // still written.
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(object, false);
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Delegates to logOverlayEvent, so the value of isOpen decides what is reported.
     */
    public static void onOverlayEnabled(boolean isOpen) {
        logOverlayEvent(isOpen);
    }

    /**
     * Identical to onOverlayEnabled: it also forwards isOpen unchanged, so passing true here
     * reports true.
     */
    public static void onOverlayDisabled(boolean isOpen) {
        logOverlayEvent(isOpen);
    }

    /**
     * Shares sendOverlayEvent with notifyOverlayState, so both write the same properties.
     */
    public static void onOverlayPermission(boolean isOpen) {
        sendOverlayEvent(isOpen);
    }

    /**
     * Shares reportOverlayEvent with reportWallpaperOverlay.
     */
    public static void onOverlayChanged(boolean isOpen) {
        reportOverlayEvent(isOpen);
    }

    public static void notifyOverlayState(boolean isOpen) {
        sendOverlayEvent(isOpen);
    }

    /**
     * Reads three states at call time and reports each: whether the current wallpaper belongs to
     * this app's own package, whether the overlay permission is granted (Settings.canDrawOverlays,
     * API 23 and up), and whether any desk widget is present.
     */
    public static void reportInitialState() {
        onOverlayEnabled(WallpaperSetupChecker.INSTANCE.isCurrentWallpaperPackage(AppContext.getContext(),
                com.blankj.utilcode.util.AppUtils.getAppPackageName()));
        onOverlayPermission(Settings.canDrawOverlays(AppContext.getContext()));
        reportWallpaperOverlay(DeskComponentManager.DeskComponentChecker.hasAnyWidget(AppContext.getContext()));
    }

    /**
     * Runs the same two-step sequence as logOverlayEvent, with its own key lookups.
     */
    private static void sendOverlayEvent(boolean isOpen) {
        try {
            if (isOpen) {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                EventSender.setUserProperties(object, true);
                if (DebugSwitch.isDebug()) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
                }
            }
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(object, false);
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Runs the same two-step sequence as logOverlayEvent, with its own key lookups.
     */
    private static void reportOverlayEvent(boolean isOpen) {
        try {
            if (isOpen) {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
                EventSender.setUserProperties(object, true);
                if (DebugSwitch.isDebug()) {
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
                }
            }
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(object, false);
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
            }
        } catch (JSONException e) {
        }
    }

    public static void reportWallpaperOverlay(boolean isOpen) {
        reportOverlayEvent(isOpen);
    }

    /**
     * Sends a single update with the second argument true, whatever the value of the flag, so
     * false is reported the same way as true.
     */
    public static void reportWidgetAdded(boolean isAddedAppWidget) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isAddedAppWidget);
            EventSender.setUserProperties(object, true);
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * The count is passed through unchanged, including zero or negative values, with the second
     * argument false.
     */
    public static void reportAddedWidgetCount(int addedAppWidgetNum) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), addedAppWidgetNum);
            EventSender.setUserProperties(object, false);
            if (DebugSwitch.isDebug()) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String s1 = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike the other reporters it builds no debug output. A JSONException prints its stack trace
     * instead of being ignored. If stepModule is null, JSONObject.put removes that key, so an
     * empty object is sent.
     */
    public static void reportStep(String stepModule) {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), stepModule);
            EventSender.setUserProperties(object, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
