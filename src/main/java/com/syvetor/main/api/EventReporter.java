/*
 * Reports each event at most once per key. reportEvent builds a key from the event and skips it
 * when the MMKV store already holds true for that key or when an upload for it is still in flight.
 * Otherwise it marks the key pending and hands the event to EventRequestManager. The success
 * callback stores the key as uploaded, while a failure or a thrown exception only clears the
 * pending mark, so a later call with the same event tries again.
 */
package com.syvetor.main.api;

import com.android.volley.VolleyError;
import com.syvetor.basis.model.EventData;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.vipgift.StringDecryptor;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 事件上报
 */
public class EventReporter {
    private EventReporter() {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile EventReporter instance = null;

    /**
     * Store name is resolved once when the class loads, so reportEvent and onUploadSuccess always
     * open the same MMKV store.
     */
    private static final String cacheKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    // 正在上报中的事件
    private final List<String> pendingKeys = new CopyOnWriteArrayList<>();

    // ==================== 网络回调 ====================

    /**
     * 上传成功回调
     */
    private void onUploadSuccess(String key, EventData eventBean, JSONObject response) {
        // 成功后写入缓存，防止重复上传
        MMKV cacheStore = MmkvHelper.getInstance().getMmkv(cacheKey);
        // When no store is available, nothing is written, so after the pending mark is cleared the
        // same event can be sent again.
        if (cacheStore != null) {
            // This true value is what makes decodeBool in reportEvent skip later calls with the
            // same key.
            cacheStore.encode(key, true);
        }
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String successMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The key is removed only after the cache write, so a concurrent reportEvent always finds
        // it either pending or cached.
        pendingKeys.remove(key);
    }

    /**
     * 上传失败回调
     */
    private void onUploadFailure(EventData eventBean, String key, VolleyError error) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String failMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + error.getMessage();
        // No cache write happens on failure, so the next reportEvent for this key uploads again.
        pendingKeys.remove(key);
    }

    // ==================== 公共上报入口 ====================

    public static EventReporter getInstance() {
        // The first check avoids taking the lock after creation; the second, inside the lock,
        // stops two threads each building an instance.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public void reportEvent(EventData eventBean) {
        // Events whose joinEventAndValue results are equal share one key and count as duplicates.
        // This line sits outside the try, so an exception here reaches the caller.
        String key = eventBean.joinEventAndValue();
        try {
            // 检查缓存，已上报过的事件不重复上传
            MMKV cacheStore = MmkvHelper.getInstance().getMmkv(cacheKey);
            // decodeBool yields false for a key never written, so unseen events fall through to
            // the upload path.
            if (cacheStore != null && cacheStore.decodeBool(key)) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String cacheMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{(byte) -36, (byte) -116, (byte) -66, (byte) -45, (byte) -124, (byte) -118, (byte) -48, (byte) -126, (byte) -74, (byte) -41, (byte) -120, (byte) -72, (byte) -46, (byte) -113, (byte) -104, (byte) -47, (byte) -79, (byte) -87, (byte) -42, (byte) -70, (byte) -83, (byte) -34, (byte) -116, (byte) -65, (byte) -45, (byte) -125, (byte) -65}, new byte[]{});
                return;
            }
            // 检查进行中集合，防止重复发送
            if (pendingKeys.contains(key)) {
                StringDecryptor.decrypt(new byte[]{(byte) -42, (byte) -85, (byte) -120, (byte) -47, (byte) -81, (byte) -89, (byte) 104, (byte) -48, (byte) -83, (byte) -87, (byte) -41, (byte) -80, (byte) -113}, new byte[]{});
                String runningMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{(byte) -36, (byte) -116, (byte) -66, (byte) -48, (byte) -98, (byte) -101, (byte) -46, (byte) -91, (byte) -111, (byte) -41, (byte) -120, (byte) -72, (byte) -46, (byte) -113, (byte) -104}, new byte[]{});
                return;
            }
            // The key is marked before postEvent so that either callback finds it to remove, even
            // if the callback fires quickly.
            pendingKeys.add(key);
            StringDecryptor.decrypt(new byte[]{(byte) -42, (byte) -85, (byte) -120, (byte) -47, (byte) -81, (byte) -89, (byte) 104, (byte) -48, (byte) -83, (byte) -87, (byte) -41, (byte) -80, (byte) -113}, new byte[]{});
            String startMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{(byte) -36, (byte) -116, (byte) -66, (byte) -45, (byte) -113, (byte) -72, (byte) -46, (byte) -98, (byte) -78, (byte) -41, (byte) -120, (byte) -72, (byte) -46, (byte) -113, (byte) -104}, new byte[]{});
            // Both callbacks capture this key, so the entry removed is the same one added above.
            EventRequestManager.getInstance().postEvent(eventBean,
                    response -> onUploadSuccess(key, eventBean, response),
                    error -> onUploadFailure(eventBean, key, error));
        } catch (Exception e) {
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            String exceptionMsg = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventBean.toString() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e.getMessage();
            // Clearing the mark here keeps an event whose post threw from being blocked as in
            // flight forever.
            pendingKeys.remove(key);
        }
    }
}
