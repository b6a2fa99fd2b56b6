/*
 * Sends an ad-position analytics event through EventSender. The event carries the given position
 * and the value most recently passed to setAppExitClick. That value lives in a static field shared
 * by every call, so each report includes whatever was stored last. Until a setter call happens,
 * reports carry the default that the field initializer decrypts.
 */
package com.syvetor.step.report;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 广告广点统计
 */
public class AdPosReporter {
    /**
     * Read by reportAdPos at send time, so setAppExitClick must run before a report for the new
     * value to appear in it.
     */
    private static String appExitClick = StringDecryptor.decrypt(new byte[]{},new byte[]{});

    public static void setAppExitClick(String appExitClick) {
        String TAG = StringDecryptor.decrypt(new byte[]{},new byte[]{});
        String content = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + appExitClick;
        AdPosReporter.appExitClick = appExitClick;
    }

    public static void reportAdPos(String adPos) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), adPos);
            json.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}), appExitClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventSender.track(StringDecryptor.decrypt(new byte[]{},new byte[]{}), json);
        if (DebugSwitch.isDebug()) {
            String TAG = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            String content = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + JsonUtils.formatJson(json.toString());
        }
    }
}
