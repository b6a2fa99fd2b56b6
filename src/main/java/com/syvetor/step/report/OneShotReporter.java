/*
 * Sends activity-state analytics events, each at most once until resetFlags is called. Three
 * AtomicBoolean flags guard the start, enter type and page click reports. Every report first
 * builds a base event with buildEvent, which holds a state name plus the value 1, 2 or 3. Enter
 * type and page click each add one caller-supplied field. All three are then tracked through
 * sendEvent.
 */
package com.syvetor.step.report;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OneShotReporter {
    /**
     * Each flag turns true on its report's first send and stays true until resetFlags.
     */
    private static AtomicBoolean enterTypeSent = new AtomicBoolean(false);
    private static AtomicBoolean startSent = new AtomicBoolean(false);
    private static AtomicBoolean pageClickSent = new AtomicBoolean(false);

    public static void reportStartOnce() {
        // compareAndSet lets only one caller through, even across threads: if two threads race,
        // one flips false to true and sends, and the other gets false and returns.
        if (startSent.compareAndSet(false, true)) {
            JSONObject jsonObject = buildEvent(2,StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            sendEvent(jsonObject);

        }
    }

    private static void sendEvent(JSONObject jsonObject) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
        if (DebugSwitch.isDebug()) {
            String TAG = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            String content = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());
        }
    }


    /**
     * A failed put is printed, and the partly filled object is still returned and sent by the
     * callers.
     */
    public static JSONObject buildEvent(int activityStateValue, String activityState) {
        JSONObject event = new JSONObject();
        try {
            event.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), activityState);
            event.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), activityStateValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * Clearing all three flags lets each report send once more.
     */
    public static void resetFlags() {
        enterTypeSent.set(false);
        startSent.set(false);
        pageClickSent.set(false);
    }

    public static void reportPageClickOnce(String pageClick) {
        if (pageClickSent.compareAndSet(false, true)) {
            // State value 3 marks the page click, and the caller's pageClick is added as an extra
            // field.
            JSONObject event = buildEvent(3,StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            try {
                event.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), pageClick);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendEvent(event);

        }
    }

    public static void reportEnterTypeOnce(String enterType) {
        if (enterTypeSent.compareAndSet(false, true)) {
            // State value 1 marks the enter type. If adding enterType fails, the event is still
            // sent and the flag stays set, so no retry happens.
            JSONObject event = buildEvent(1,StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            try {
                event.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), enterType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendEvent(event);

        }
    }

}
