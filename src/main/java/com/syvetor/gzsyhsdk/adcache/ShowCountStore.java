/*
 * Persists ad show counters as JSON strings in an MMKV store. One record holds integer-keyed daily
 * and total counts, the other per-placement counts, and each is stamped with a creation time.
 * Loads run on the caller's thread and never return null, falling back to fresh empty records when
 * data is missing or unreadable. Saves are queued on a background executor and ignore failures.
 */
package com.syvetor.gzsyhsdk.adcache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.basis.utils.threads.BackgroundExecutor;
import com.syvetor.vipgift.StringDecryptor;

import java.util.concurrent.ConcurrentHashMap;

public class ShowCountStore {
    public static class TypeShowCount {
        /**
         * The stored JSON names differ from the Java field names; changing a name attribute would
         * stop earlier saved data from loading into that field.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
    }

    public static class PositionShowCount {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCounts;
    }

    /**
     * Keys under which each record's JSON is stored in the MMKV store.
     */
    private static final String typeKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String positionKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 从本地加载广告展示计数数据
     */
    public static TypeShowCount loadTypeCounts() {
        TypeShowCount data = null;
        try {
            String json = MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .decodeString(typeKey);
            // Any read or parse failure, or a parse that leaves data null, falls through to a
            // fresh record below.
            data = JSON.parseObject(json, TypeShowCount.class);
        } catch (Exception ignored) {
        }
        if (data == null) {
            data = new TypeShowCount();
            data.creationTime = System.currentTimeMillis();
            data.todayTypeShowCounts = new ConcurrentHashMap<>();
            data.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        // Saved JSON may lack a map, so each one is ensured on its own and callers can use both
        // without null checks.
        if (data.todayTypeShowCounts == null) {
            data.todayTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (data.totalTypeShowCounts == null) {
            data.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        return data;
    }

    /**
     * 从本地加载广告展示计数数据
     */
    public @NonNull static PositionShowCount loadPositionCounts() {
        PositionShowCount data = null;
        try {
            final String json = MmkvHelper.getInstance()
                    .getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                    .decodeString(positionKey);
            // An empty stored string skips parsing and yields a fresh record.
            if (!TextUtils.isEmpty(json)) {
                data = JSON.parseObject(json, PositionShowCount.class);
            }
        } catch (Exception ignored) {
        }
        if (data == null) {
            data = new PositionShowCount();
            data.creationTime = System.currentTimeMillis();
            data.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
        }
        if (data.adPositionCurrentShowCounts == null) {
            data.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
        }
        return data;
    }

    /**
     * 保存广告展示计数数据到本地
     */
    public static void saveTypeCounts(final TypeShowCount data) {
        // The lambda holds the object reference and serializes only when it runs, so changes made
        // after this call but before the task runs are saved too; exceptions are dropped silently.
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                final String json = JSON.toJSONString(data);
                MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .encode(typeKey, json);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * 保存广告展示计数数据到本地
     */
    public static void savePositionCounts(final PositionShowCount data) {
        BackgroundExecutor.getInstance().execute(() -> {
            try {
                final String json = JSON.toJSONString(data);
                MmkvHelper.getInstance().getMmkv(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                        .encode(positionKey, json);
            } catch (Exception ignored) {
            }
        });
    }
}
