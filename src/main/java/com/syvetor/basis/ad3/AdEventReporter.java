/*
 * Builds a JSON payload for each of three ad events (shown, reward, watched), tags it with a
 * numeric type code of 1, 2 or 3, and passes it to sendEvent, which forwards it to
 * EventSender.track. Every key, and several fixed values, come from StringDecryptor.decrypt. Each
 * public method catches and drops any exception, so a payload that fails to build is never sent
 * and the caller never sees an error.
 */
package com.syvetor.basis.ad3;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.DebugSwitch;
import com.syvetor.basis.utils.EventSender;
import com.syvetor.vipgift.StringDecryptor;

import org.json.JSONObject;

/**
 * 广告事件上报工具类
 */
public class AdEventReporter {

    /**
     * Reports an ad being shown with type code 1; the ad number is sent only when theNumberOfAd is
     * zero or more.
     */
    public static void reportAdShown(String activityName, int theNumberOfAd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityName);
            // A negative count such as -1 leaves this field out of the payload rather than sending
            // it.
            if (theNumberOfAd >= 0){
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), theNumberOfAd);
            }
            sendEvent(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Type code 3 payload; unlike the other two it also records theNumberOfAdWatched, which is
     * sent with no sign check.
     */
    public static void reportAdWatched(String activityName, int theNumberOfAd, int theNumberOfAdWatched, double coinCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 3);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityName);
            if (theNumberOfAd >= 0){
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), theNumberOfAd);
            }
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), theNumberOfAdWatched);
            // org.json rejects NaN or infinite doubles with a JSONException, which the catch below
            // swallows, so a coinCount of NaN sends no event at all.
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), coinCount);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Type code 2 payload with the same fields as the watched event, minus the watched count.
     */
    public static void reportAdReward(String activityName, int theNumberOfAd, double coinCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 2);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activityName);
            if (theNumberOfAd >= 0){
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), theNumberOfAd);
            }
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), coinCount);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            sendEvent(jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * All three reporters go through this same track call, so the type code field inside the
     * payload is what tells the events apart.
     */
    private static void sendEvent(final JSONObject data) {
        EventSender.track(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);

        if (DebugSwitch.isDebug()) {
            String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String log = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(data.toString());
        }
    }
}
