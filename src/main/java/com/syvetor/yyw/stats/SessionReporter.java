/*
 * Builds and sends one analytics event for a long press. The event records whether the press fell
 * inside a touch area, the minutes since a recorded start time, and the minutes since install.
 * markStartTime must run first for the session-minutes property to be added; until then startTime
 * stays 0 and that property is skipped.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.yyw.utils.BigDecimalUtils;
import com.syvetor.yyw.wallpager.InterfereTouchManager;

import org.json.JSONObject;

public class SessionReporter {
    /**
     * Epoch milliseconds set by markStartTime; 0 means no start has been marked yet.
     */
    private static long startTime;

    /**
     * Hands the properties to EventSender under a fixed event name; in debug builds it also
     * pretty-prints the JSON into a text string.
     */
    private static void trackEvent(final JSONObject properties) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    public static void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void reportLongPress(Float x, Float y) {
        JSONObject properties = new JSONObject();
        try {
            // The inside/outside property is added only once the touch manager reports ready;
            // before that the event goes out without it.
            if (InterfereTouchManager.Companion.getInstance().isReady()) {
                if (InterfereTouchManager.Companion.getInstance().isInsideTouchArea(x, y)) {
                    properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                } else {
                    properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                }
            }
            if (startTime > 0) {
                long duration = System.currentTimeMillis() - startTime;
                // Converts milliseconds to minutes in float arithmetic: 90000 ms gives 90.0 s,
                // which becomes 1.5 minutes before being passed to roundDouble with 2.
                float minutes = (duration / (1000.0f)) / 60.0f;
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), BigDecimalUtils.roundDouble(minutes,2));
            }
            // A non-positive install time skips this property, so a missing install record never
            // yields a huge duration.
            long installTime = AdSettings.getInstance().getInstallTime();
            if (installTime > 0) {
                long duration = System.currentTimeMillis() - installTime;
                float minutes = (duration / (1000.0f)) / 60.0f;
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), BigDecimalUtils.roundDouble(minutes,2));
            }
        } catch (Exception e) {
            // A failure while filling properties is only printed; the event is still sent with
            // whatever keys were added before it.
            e.printStackTrace();
        }
        trackEvent(properties);
    }
}
