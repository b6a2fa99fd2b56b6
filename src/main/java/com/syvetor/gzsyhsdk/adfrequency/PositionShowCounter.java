/*
 * Counts ad shows per position ID, both for the current server day and in total, and keeps them as
 * one JSON record in an MMKV store. The record is loaded lazily into cachedRecord, and every
 * getter and recordShow goes through currentRecord, which swaps in an empty today map when the
 * record's creation time falls on a different server day. recordShow updates both maps in memory
 * and then queues a write of the whole record on a single-thread executor, so writes are applied
 * in call order while callers never wait on storage.
 */
package com.syvetor.gzsyhsdk.adfrequency;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.basis.utils.MmkvHelper;
import com.syvetor.gzsyhsdk.util.ServerClock;
import com.syvetor.vipgift.StringDecryptor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PositionShowCounter {
    private static final String logTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String storeName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String resetKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Filled on first use by currentRecord; after that, the one in-memory record that all reads
     * and updates share.
     */
    private ShowCountRecord cachedRecord;

    private PositionShowCounter() {
    }

    public static PositionShowCounter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getTodayShowCount(String positionID) {
        ShowCountRecord record = currentRecord();
        ConcurrentHashMap<String, Integer> counts = record.todayShowCounts;
        // A position with no entry reads as 0, here and through the null check below.
        if (counts.isEmpty() || !counts.containsKey(positionID)) {
            return 0;
        }
        Integer count = counts.get(positionID);
        return count != null ? count : 0;
    }


    public void recordShow(String positionID) {
        ShowCountRecord record = currentRecord();
        ConcurrentHashMap<String, Integer> todayCounts = record.todayShowCounts;
        // A position not seen yet starts at 1; a stored count of 4 becomes 5.
        int newTodayCount = 1;
        if (!todayCounts.isEmpty() && todayCounts.containsKey(positionID)) {
            Integer count = todayCounts.get(positionID);
            newTodayCount = count != null ? count + 1 : 1;
        }
        todayCounts.put(positionID, newTodayCount);

        ConcurrentHashMap<String, Integer> totalCounts = record.totalShowCounts;
        int newTotalCount = 1;
        if (!totalCounts.isEmpty() && totalCounts.containsKey(positionID)) {
            Integer count = totalCounts.get(positionID);
            newTotalCount = count != null ? count + 1 : 1;
        }
        totalCounts.put(positionID, newTotalCount);

        String todayLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + positionID
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newTodayCount;
        String totalLog = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + positionID
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newTotalCount;
        // Persists the whole record, including a today map that currentRecord has just reset for a
        // new day.
        saveRecord(record);
    }

    public int getTotalShowCount(String positionID) {
        ShowCountRecord record = currentRecord();
        ConcurrentHashMap<String, Integer> counts = record.totalShowCounts;
        if (counts.isEmpty() || !counts.containsKey(positionID)) {
            return 0;
        }
        Integer count = counts.get(positionID);
        return count != null ? count : 0;
    }


    private ShowCountRecord currentRecord() {
        if (cachedRecord == null) {
            cachedRecord = loadRecord();
        }
        long creationTime = cachedRecord.creationTime;
        // A new day starts a fresh set of today's counts; totals are kept.
        if (!ServerClock.isSameServerDay(System.currentTimeMillis(), creationTime)) {
            // Moving creationTime to now makes the reset happen once per day: a record created
            // yesterday gets an empty today map, and later calls on the same day pass the check.
            cachedRecord.creationTime = System.currentTimeMillis();
            cachedRecord.todayShowCounts = new ConcurrentHashMap<>();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return cachedRecord;
    }
    /**
     * Absent or unparseable stored data yields a fresh record, and maps missing from stored JSON
     * are replaced, so callers never get a null map.
     */
    private ShowCountRecord loadRecord() {
        ShowCountRecord record = null;
        try {
            record = JSON.parseObject(
                    MmkvHelper.getInstance().getMmkv(storeName).decodeString(resetKey),
                    ShowCountRecord.class
            );
        } catch (Exception ignore) {
        }
        if (record == null) {
            record = new ShowCountRecord();
            record.creationTime = System.currentTimeMillis();
            record.todayShowCounts = new ConcurrentHashMap<>();
            record.totalShowCounts = new ConcurrentHashMap<>();
        }
        if (record.todayShowCounts == null) {
            record.todayShowCounts = new ConcurrentHashMap<>();
        }
        if (record.totalShowCounts == null) {
            record.totalShowCounts = new ConcurrentHashMap<>();
        }
        return record;
    }


    private void saveRecord(ShowCountRecord aPositionCurrentShowCount) {
        // The write runs on the executor thread and serializes the live record, so it stores
        // whatever the maps hold at that moment; storage errors are swallowed and the in-memory
        // counts remain.
        executor.execute(() -> {
            try {
                MmkvHelper.getInstance().getMmkv(storeName).encode(resetKey, JSON.toJSONString(aPositionCurrentShowCount));
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * The JSONField names fix the keys in stored data, so renaming these Java fields keeps saved
     * records readable only while those names stay.
     */
    private static class ShowCountRecord {

        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<String, Integer> todayShowCounts;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<String, Integer> totalShowCounts;
    }


    private static class InstanceHolder {
        private static final PositionShowCounter INSTANCE = new PositionShowCounter();
    }
}
