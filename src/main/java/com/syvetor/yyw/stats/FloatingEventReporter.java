/*
 * Reports floating window events through EventSender as open, state and close events, with types
 * 1, 2 and 3 in the payload. Open and set calls record the window type in static fields, and set
 * also records its entry, so a later close can report the same values without the caller passing
 * them again. reportFloatingClose sends those stored values and then resets them, so the expected
 * order is an open or set call followed by one close. The fields are plain statics with no
 * locking.
 */
package com.syvetor.yyw.stats;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 悬浮框事件上报。
 */
public class FloatingEventReporter {

    /**
     * Shared between the open and set calls and the close call; resetFloatingState puts both back
     * to these same start values.
     */
    private static String floatingType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static String floatingEntry = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /** 记住当前悬浮框类型 + 入口并上报，供关闭时复用 */
    public static void setFloatingState(String type, String entry) {
        floatingType = type;
        floatingEntry = entry;
        JSONObject data = buildFloatingEvent(2, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type, entry);
        send(data);
    }

    /** 记住悬浮框类型并上报，不带入口 */
    public static void reportFloatingOpen(String type) {
        floatingType = type;
        // Only the type is overwritten; an entry left by an earlier setFloatingState stays and
        // will be sent on close. The empty entry passed here is left out of the payload.
        JSONObject data = buildFloatingEvent(1, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), type, "");
        send(data);
    }

    /** 用记住的类型和入口上报，然后重置状态 */
    public static void reportFloatingClose() {
        JSONObject data = buildFloatingEvent(3, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatingType, floatingEntry);
        send(data);
        // Reset happens after sending, so a second close without a new open or set sends the reset
        // values.
        resetFloatingState();
    }

    /** 构建悬浮框事件 */
    private static JSONObject buildFloatingEvent(int event, String eventCode, String floatingType, String floatingEntry) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventCode);
            data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), event);
            // A null or empty type or entry is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(floatingType)) {
                data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatingType);
            }
            if (!TextUtils.isEmpty(floatingEntry)) {
                data.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), floatingEntry);
            }
        } catch (Exception e) {
            // A failed put is only printed; the event is still sent with whatever keys were added
            // before it.
            e.printStackTrace();
        }
        return data;
    }

    public static void resetFloatingState() {
        floatingType = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        floatingEntry = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    private static void send(JSONObject data) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
        if (DebugSwitch.isDebug()) {
            String tag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String msg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(data.toString());
        }
    }
}
