/*
 * Keeps the most recent exit-click name in static state and sends it, together with an ad position
 * id, as one tracked event. For a report to carry a given click, setLastAppExitClick must be
 * called before reportAdExit. Until then, the field holds the value it was initialised with.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

public class AdExitReporter {
    /**
     * Shared across calls and never cleared by reportAdExit, so every later report repeats this
     * value until setLastAppExitClick replaces it.
     */
    private static String lastAppExitClick = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 设置最后一次退出点击事件
     *
     * @param appExitClick 点击事件的名称
     */
    public static void setLastAppExitClick(String appExitClick){
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String debugMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + appExitClick;
        // Only this assignment changes state; building the debug text has no effect on the
        // reports.
        lastAppExitClick = appExitClick;
    }

    /**
     * 上报广告退出事件的埋点
     * @param adposId 广告位ID
     */
    public static void reportAdExit(String adposId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adposId);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), lastAppExitClick);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when a put above failed and was caught, so the event can be sent with only the
        // properties added before the failure.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), properties);

        if (DebugSwitch.isDebug()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String debugMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(properties.toString());
        }
    }
}
