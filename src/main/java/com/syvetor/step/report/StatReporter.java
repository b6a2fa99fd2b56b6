/*
 * Sends notification analytics events through EventSender. Each reportTypeN builds a fresh
 * JSONObject with three fields: a fixed decrypted name, the constant type number N (1 to 5), and
 * the caller's notificationType. It then hands the object to sendEvent. The five methods differ
 * only in that constant. A JSONException while building is swallowed before sendEvent is reached,
 * so that event is dropped rather than sent with missing fields.
 */
package com.syvetor.step.report;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计数据上报
 */
public class StatReporter {

    /**
     * For example, reportType4(7) sends type 4 with notificationType 7.
     */
    public static void reportType4(int notificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),4);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),notificationType);
            // The send sits inside the try after all puts, so it runs only when every field was
            // added.
            sendEvent(jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Same layout as the other reporters, with type constant 2.
     */
    public static void reportType2(int notificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),2);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),notificationType);
            sendEvent(jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * All five types are tracked under one decrypted event name, so receivers tell them apart by
     * the numeric type field.
     */
    private static void sendEvent(JSONObject jsonObject) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), jsonObject);
        if (DebugSwitch.isDebug()) {
            String TAG = StringDecryptor.decrypt(new byte[]{},new byte[]{});
            String content = StringDecryptor.decrypt(new byte[]{},new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());
        }
    }

    /**
     * Type constant 1; any put failure drops the event without a trace.
     */
    public static void reportType1(int notificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),1);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),notificationType);

            sendEvent(jsonObject);

        } catch (JSONException e) {

        }
    }

    /**
     * Type constant 5; notificationType is passed through unchanged, with no range check.
     */
    public static void reportType5(int notificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),5);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),notificationType);

            sendEvent(jsonObject);

        } catch (JSONException e) {

        }
    }

    /**
     * Type constant 3; a failure is swallowed just as in the other four.
     */
    public static void reportType3(int notificationType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),3);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{},new byte[]{}),notificationType);

            sendEvent(jsonObject);

        } catch (JSONException e) {

        }

    }

}
