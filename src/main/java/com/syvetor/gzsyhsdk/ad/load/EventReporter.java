/*
 * Turns an AdStats record into a JSONObject of ad-event properties and passes it to
 * EventSender.track under an event name. Each public report method returns at once on null input,
 * fills a fresh object through shared helpers, adds its own fields, in two cases appends
 * putDeviceProperties, and then calls sendEvent. The helpers are either putExtraProperties alone,
 * or putCommonProperties, which adds the eCPM, source label and source on top of it.
 * JSONObject.put replaces an existing mapping, so a later put wins over an earlier one with the
 * same key, and the order of helper calls decides which value survives. buildEventJson builds a
 * similar object but returns it instead of sending it. sendEvent alone decides, from the debug
 * switch and the configured event host, whether the event is actually tracked.
 */
package com.syvetor.gzsyhsdk.ad.load;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.core.GZSyhManager;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so calls share no state here; each call builds and fills its own JSONObject.
 */
public class EventReporter {
    /**
     * Builds the base property set that most report shapes share: it runs putExtraProperties
     * first, then puts eCPM, source label and source. Because these three puts come second, they
     * replace any same-keyed value the extra properties wrote. For example, if key K holds "a"
     * from the extra properties and is then put as "b" here, the event carries "b". A
     * JSONException skips the rest of these three puts, but whatever putExtraProperties already
     * added stays.
     */
    private static void putCommonProperties(AdStats eventDataBean, JSONObject properties) {
        putExtraProperties(eventDataBean, properties);
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdEcpm());

            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceLabel);

            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSource());
        } catch (JSONException e) {
        }
    }

    /**
     * Reports the outcome of a whole ad unit: fill count, time taken, and unit result code and
     * info. It calls putExtraProperties directly rather than putCommonProperties, so this event
     * has no eCPM, source label or source fields. It also adds no device properties.
     */
    public static void reportAdUnitResult(AdStats eventDataBean) {
        // Null input sends nothing and throws nothing; every report method below has the same
        // guard.
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putExtraProperties(eventDataBean, object);
        // If any put in this block throws, the remaining puts are skipped, but the partly filled
        // object is still sent below.
        try {
            // adUnitId is put twice, once under each key returned by these two decrypt calls. The
            // same pair opens every report shape in this class, so change them together.
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getFillCount());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdUnitTake());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdUnitResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdUnitResultInfo());
        } catch (JSONException e) {
        }
        // The event name is decrypted on each call, and sendEvent may still hold the event back
        // when debug mode is on.
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Reports one ad source's request result together with the time from request to impression.
     * This method and reportFull are the only two that also append device properties.
     */
    public static void reportAdSourceResult(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getRequestToImpressionMillis());
        } catch (JSONException e) {
        }
        // Runs after the source-specific puts, so on a shared key the device value replaces the
        // earlier one.
        putDeviceProperties(eventDataBean, object);
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Writes the position, scene, type, mediation and placement fields that every event shape
     * carries. The six guarded string fields are written only when TextUtils.isEmpty is false,
     * meaning they are neither null nor zero-length. A bean without them produces an event that
     * lacks those keys, rather than one carrying blank values. Unguarded fields go straight to
     * put; in Android's JSONObject a null value removes the key rather than storing a JSON null.
     */
    private static void putExtraProperties(AdStats eventDataBean, JSONObject properties) {
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdPosId());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdPosName());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdScene());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdType());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdTypeName());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdScene());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.summaryText);
            // For example, adMediationKey null or "" leaves its key out, while "k1" writes it.
            if (!TextUtils.isEmpty(eventDataBean.adMediationKey)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adMediationKey);
            }
            if (!TextUtils.isEmpty(eventDataBean.adSceneLabel)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSceneLabel);
            }
            if (!TextUtils.isEmpty(eventDataBean.adPlacementKey)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adPlacementKey);
            }
            if (!TextUtils.isEmpty(eventDataBean.adTypeLabel)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adTypeLabel);
            }
            if (!TextUtils.isEmpty(eventDataBean.adTypeKey)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adTypeKey);
            }
            // Written whether or not the guarded key fields above were present.
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdMediation());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdPlacementName());
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdPlacementId());
            if (!TextUtils.isEmpty(eventDataBean.adSourceImpressionKey)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceImpressionKey);
            }
            if (!TextUtils.isEmpty(eventDataBean.segmentId)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.segmentId);
            }
            if (!TextUtils.isEmpty(eventDataBean.adEcpmTag)) {
                properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adEcpmTag);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reports an impression result: impression result code, the source's impression result info
     * and the impression elapsed time, on top of the common properties. It adds no device
     * properties.
     */
    public static void reportDetail(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getImpressionResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceImpressionResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getImpressionElapsedMillis());
        } catch (JSONException e) {
        }
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Builds the largest payload: request result code and info, impression elapsed time, today's
     * and total impression counts, impression timestamp and source name, followed by device
     * properties. buildEventJson has the same field list without the timestamp and device
     * properties, so compare the two when changing either one.
     */
    public static void reportFull(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getImpressionElapsedMillis());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTodayImpTimes());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTotalImpTimes());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.impressionTimestamp);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceName);
        } catch (JSONException e) {
        }
        // Kept last so device values override any earlier key they share.
        putDeviceProperties(eventDataBean, object);
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Adds eight request, result, mediation, unit and position fields plus the fill tag, all read
     * straight from public fields of the bean. It is called after each caller's own puts, so its
     * values win on any key clash. A JSONException skips the rest of these puts.
     */
    private static void putDeviceProperties(AdStats eventDataBean, JSONObject properties) {
        try {
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceRequestTag);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceResultKey);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitResultKey);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adMediationName);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitKey);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adPosKey);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adPosType);
            properties.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.fillTag);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the payload instead of sending it. Null input yields an empty JSONObject, never
     * null, so callers can use the result without a null check. No device properties are added,
     * and the impression timestamp that reportFull includes is left out.
     */
    public static JSONObject buildEventJson(AdStats eventDataBean) {
        JSONObject object = new JSONObject();
        if (eventDataBean != null) {
            putCommonProperties(eventDataBean, object);
            try {
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getImpressionElapsedMillis());
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTodayImpTimes());
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTotalImpTimes());
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceName);
            } catch (JSONException e) {
            }
        }
        return object;
    }

    /**
     * Calls EventSender.track unless debug mode is on and the event host matches one of the four
     * values tested below; in that case it returns without tracking. Outside debug mode the host
     * is never read, and every event is tracked.
     */
    private static void sendEvent(String eventName, JSONObject properties) {
        if (DebugSwitch.isDebug()) {
            // In debug mode the properties are wrapped under the event name and formatted as JSON.
            // A JSONException here is swallowed and does not stop the send.
            try {
                JSONObject object = new JSONObject();
                object.put(eventName, properties);
                String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                JsonUtils.formatJson(object.toString());
            } catch (JSONException e) {
            }
            // The host is read from the GZSyhManager singleton on every debug send, so a changed
            // host applies from the next event.
            GZSyhManager gzSyhManager = GZSyhManager.Companion.getInstance();
            String eventHost = gzSyhManager.getEventHost();
            // In debug builds, events for these values are only logged, not uploaded.
            if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).
                    equals(eventHost) || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(eventHost)
                    || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(eventHost)
                    || StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(eventHost)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String tailHost = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                eventHost = eventHost + tailHost;
                // This return is the only path in sendEvent that skips EventSender.track.
                return;
            }
        }
        // Reached in release mode, and in debug mode whenever the host matches none of the four
        // values.
        EventSender.track(eventName, properties);
    }

    /**
     * Puts request result code and info, getRequestAgeMillis, and today's and total impression
     * counts on top of the common properties, with no device properties. It matches
     * reportWithSession field for field except for the timing getter.
     */
    public static void reportMinimal(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getRequestAgeMillis());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTodayImpTimes());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTotalImpTimes());
        } catch (JSONException e) {
        }
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Puts request result code and info plus getRequestElapsedMillis on top of the common
     * properties. Unlike reportMinimal and reportWithSession, it leaves out the impression counts.
     */
    public static void reportWithIds(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getRequestElapsedMillis());
        } catch (JSONException e) {
        }
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }

    /**
     * Same fields as reportMinimal, but the timing value comes from getRequestDurationMillis
     * instead of getRequestAgeMillis. It adds no device properties.
     */
    public static void reportWithSession(AdStats eventDataBean) {
        if (eventDataBean == null) {
            return;
        }
        JSONObject object = new JSONObject();
        putCommonProperties(eventDataBean, object);
        try {
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitId);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSlotName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adSourceType);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.adUnitName);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultCode());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getAdSourceRequestResultInfo());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getRequestDurationMillis());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTodayImpTimes());
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), eventDataBean.getTotalImpTimes());
        } catch (JSONException e) {
        }
        sendEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
    }
}
