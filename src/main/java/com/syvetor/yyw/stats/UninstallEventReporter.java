/*
 * Sends uninstall-flow analytics events, each tagged by buildEvent with a numeric stage and a
 * label. Stages 1, 2 and 3 each have an AtomicBoolean guard, so each is sent at most once until
 * resetFlags clears all three. The ad-finish stage 4 has no guard and is sent on every call.
 * compareAndSet keeps the once-only rule even when two threads call at the same moment.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UninstallEventReporter {
    /**
     * Each flag goes from false to true when its event is first sent and returns to false only in
     * resetFlags.
     */
    private static AtomicBoolean uninstallEnterSent = new AtomicBoolean(false);
    private static AtomicBoolean initReported = new AtomicBoolean(false);
    private static AtomicBoolean uninstallPageSent = new AtomicBoolean(false);

    private static void trackEvent(final JSONObject properties) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String logText = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }

    /**
     * Public, so other code can build the same two-key shape; if a put throws, the object is
     * returned with only the keys added so far.
     */
    public static JSONObject buildEvent(int activityStateValue, String activityState) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityState);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityStateValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * Re-arms all three once-only events, so the next call to each one sends again.
     */
    public static void resetFlags() {
        uninstallEnterSent.set(false);
        initReported.set(false);
        uninstallPageSent.set(false);
    }

    public static void reportUninstallState2() {
        // Only the first caller flips false to true and sends; later calls see true and do
        // nothing.
        if (initReported.compareAndSet(false, true)) {
            JSONObject properties = buildEvent(
                    2,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            );
            trackEvent(properties);
        }
    }

    public static void reportUninstallEnter(String source) {
        if (uninstallEnterSent.compareAndSet(false, true)) {
            JSONObject properties = buildEvent(
                    1,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            );
            try {
                // Under the org.json put rules, a null source removes the key instead of storing
                // it.
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackEvent(properties);
        }
    }

    /**
     * 卸载页的广告结束（关闭、展示或加载失败）
     */
    public static void reportAdFinish() {
        // The label here is a literal, and repeated calls each send a new event.
        trackEvent(buildEvent(4, "ad_finish"));
    }

    public static void reportUninstallPageClick(String source) {
        // Guarded like the enter event, so only the first page click is reported until the flags
        // are reset.
        if (uninstallPageSent.compareAndSet(false, true)) {
            JSONObject properties = buildEvent(
                    3,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})
            );
            try {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), source);
            } catch (Exception e) {
                e.printStackTrace();
            }
            trackEvent(properties);
        }
    }
}
