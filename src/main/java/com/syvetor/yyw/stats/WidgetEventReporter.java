/*
 * Reports widget shown, flush and closed events, with types 1, 2 and 3, each carrying a size label
 * mapped from the widget type. A shown report remembers its scene tag in pendingScene.
 * flushPendingScene then sends a type 2 event for that scene once, clears it and returns it, and
 * returns an empty string when nothing is pending. isEnabled reads a settings switch once and
 * caches it until reset, which also clears the pending scene. The state is plain static fields
 * with no locking.
 */
package com.syvetor.yyw.stats;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.AdSettings;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * Widget 事件上报。
 */
public class WidgetEventReporter {

    /** 空表示没有待上报的场景；非空时在下次 flush 时上报并清空 */
    private static String pendingScene = "";

    /**
     * Sends type 1 first and then stores the tag, so a second shown call before a flush replaces
     * the earlier pending scene rather than queuing it.
     */
    public static void reportWidgetShown(String sceneTag, int widgetType) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sceneTag);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), widgetSizeStr(widgetType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(data);

        // A null or empty tag leaves nothing to flush, since flushPendingScene treats both as no
        // pending scene.
        pendingScene = sceneTag;
    }

    /** 首次调用时获取并缓存开关值 */
    private static Boolean enabled = null;

    /**
     * Example: the first call reads the switch as true and stores it; later calls return true
     * without asking AdSettings again until reset sets the cache back to null.
     */
    public static boolean isEnabled() {
        if (enabled == null) {
            enabled = AdSettings.getInstance().isSwitchOn();
        }
        return enabled;
    }

    /** 重置缓存标记，下次调用 isEnabled() 重新获取 */
    public static void reset() {
        enabled = null;
        pendingScene = "";
    }

    public static String flushPendingScene(int widgetType) {
        // Null or empty means nothing is pending: no event is sent, and the empty string is
        // returned.
        if (pendingScene == null || pendingScene.isEmpty()) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            return "";
        }
        JSONObject data = new JSONObject();
        String toClose = pendingScene;
        // The field is cleared before the event is built and sent, so one shown report produces at
        // most one flush event, even if sending throws.
        pendingScene = "";

        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), toClose);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), widgetSizeStr(widgetType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(data);
        return toClose;
    }

    /**
     * Unlike the flush, this event carries no scene and leaves pendingScene as it is, so a later
     * flush can still report it.
     */
    public static void reportWidgetClosed(int widgetType) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), widgetSizeStr(widgetType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        send(data);
    }

    /**
     * Only types 1, 2, 11, 12 and 13 have a label; any other value maps to the empty string, which
     * is still put into the payload.
     */
    private static String widgetSizeStr(int widgetType) {
        switch (widgetType) {
            case 1:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 2:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 11:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 12:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            case 13:
                return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            default:
                return "";
        }
    }

    private static void send(JSONObject data) {
        // All widget events share one event name; the type field in the payload separates shown,
        // flush and closed.
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
        if (DebugSwitch.isDebug()) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(data.toString());
        }
    }
}
