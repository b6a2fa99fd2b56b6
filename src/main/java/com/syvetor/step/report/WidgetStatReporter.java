/*
 * Records widget-related user properties through EventSender.setUserProperties, each sent as a
 * one-key JSON object whose key comes from StringDecryptor. Three private helpers share one flow:
 * when isSetOnce is true they first send the value with the set-once flag true, then they always
 * send it again with the flag false. The public wrappers only choose that flag, for example
 * reportWidgetOpenedOnce passes true and reportWidgetHiddenOnce passes false. reportAppWidgetAdded
 * sends only with the flag true, while reportModuleUsed and reportAddedWidgetCount send only with
 * it false. Most methods swallow JSONException silently; reportModuleUsed prints it.
 */
package com.syvetor.step.report;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetStatReporter {

    // when isSetOnce is set, the property is also sent as a set-once property before the regular one
    private static void reportWidgetStatus(boolean isOpen, boolean isSetOnce) {
        // A JSONException from either put ends the method silently. If it comes from the second
        // put, the set-once update has already been sent and only the regular one is lost.
        try {
            if (isSetOnce) {
                JSONObject onceObj = new JSONObject();
                onceObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
                EventSender.setUserProperties(onceObj, true);
                if (DebugSwitch.isDebug()) {
                    String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(onceObj.toString());
                }
            }

            // Runs whatever isSetOnce is, so a call with false sends one update and a call with
            // true sends two.
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(obj, false);
            if (DebugSwitch.isDebug()) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(obj.toString());
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Sends the value only with the set-once flag true and has no regular follow-up, unlike the
     * three helpers.
     */
    public static void reportAppWidgetAdded(boolean isAddedAppWidget) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isAddedAppWidget);
            EventSender.setUserProperties(obj, true);
            if (DebugSwitch.isDebug()) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(obj.toString());
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Passes true, so the value goes out twice: first with the set-once flag, then as a regular
     * update.
     */
    public static void reportWidgetOpenedOnce(boolean isOpen) {
        reportWidgetStatus(isOpen, true);
    }

    /**
     * Has no debug block, and it prints a JSONException instead of swallowing it.
     */
    public static void reportModuleUsed(String stepModule) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), stepModule);
            EventSender.setUserProperties(obj, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the count as an int value; zero or negative numbers are sent unchanged, with no range
     * check.
     */
    public static void reportAddedWidgetCount(int addedAppWidgetNum) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), addedAppWidgetNum);
            EventSender.setUserProperties(obj, false);
            if (DebugSwitch.isDebug()) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(obj.toString());
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Passes false, so only the regular update is sent.
     */
    public static void reportWidgetHiddenOnce(boolean isOpen) {
        reportWidgetStatus(isOpen, false);
    }

    public static void reportWidgetOpened(boolean isOpen) {
        reportWidgetStatusLogged(isOpen, true);
    }

    /**
     * Has the same two-step flow as reportWidgetStatus, with the optional set-once update first
     * and the regular update after it.
     */
    private static void reportWidgetStatusLogged(boolean isOpen, boolean isSetOnce) {
        try {
            if (isSetOnce) {
                JSONObject onceObj = new JSONObject();
                onceObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
                // Sent before the regular update below, so both updates carry the same isOpen
                // value.
                EventSender.setUserProperties(onceObj, true);
                if (DebugSwitch.isDebug()) {
                    String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(onceObj.toString());
                }
            }

            // Always runs after the optional set-once block, so a false isSetOnce sends one
            // update.
            JSONObject obj = new JSONObject();
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(obj, false);
            if (DebugSwitch.isDebug()) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(obj.toString());
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Passes false, so reportWidgetClosed(true) still sends true as a regular property; the
     * argument, not the method, sets the value.
     */
    public static void reportWidgetClosed(boolean isOpen) {
        reportWidgetStatusLogged(isOpen, false);
    }

    /**
     * Follows the same flow again, first an optional set-once update and then an unconditional
     * regular update, each under its own decrypted key.
     */
    private static void reportWidgetVisibility(boolean isOpen, boolean isSetOnce) {
        try {
            if (isSetOnce) {
                JSONObject onceObj = new JSONObject();
                onceObj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
                EventSender.setUserProperties(onceObj, true);
                if (DebugSwitch.isDebug()) {
                    String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(onceObj.toString());
                }
            }

            JSONObject obj = new JSONObject();
            // Reached whatever isSetOnce is; a JSONException in the set-once block skips this
            // update.
            obj.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), isOpen);
            EventSender.setUserProperties(obj, false);
            if (DebugSwitch.isDebug()) {
                String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + isSetOnce + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(obj.toString());
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Passes false, so only one regular update is sent.
     */
    public static void reportWidgetHidden(boolean isOpen) {
        reportWidgetVisibility(isOpen, false);
    }

    /**
     * Passes true, so the set-once update is sent before the regular one.
     */
    public static void reportWidgetShown(boolean isOpen) {
        reportWidgetVisibility(isOpen, true);
    }

}
