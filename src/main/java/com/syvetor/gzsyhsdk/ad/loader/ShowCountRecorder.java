/*
 * Counts ad shows per string key and per integer ad type, and persists them through
 * ShowCountStore. A single shared instance lazily loads two stores: one of per-key counts, and one
 * of per-type today and total counts. Every read and record goes through getKeyCounts or
 * getTypeStore. Each of these compares the stored creationTime with the current time using
 * ServerClock and resets the daily maps on a new server day. Each record method increments in
 * memory and then saves its whole store.
 */
package com.syvetor.gzsyhsdk.ad.loader;

import androidx.annotation.NonNull;

import com.syvetor.gzsyhsdk.adcache.ShowCountStore;
import com.syvetor.gzsyhsdk.util.ServerClock;
import com.syvetor.vipgift.StringDecryptor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告展示记录器
 */


public class ShowCountRecorder {
    /**
     * The singleton comes from a holder class, so the instance is created the first time this
     * method is called.
     */
    public static ShowCountRecorder getInstance() {
        return ShowCountHolder.INSTANCE;
    }


    private ShowCountRecorder() {
    }

    private static class ShowCountHolder {
        private static final ShowCountRecorder INSTANCE = new ShowCountRecorder();
    }

    /**
     * Per-key counts, loaded from ShowCountStore on first use by getKeyCounts.
     */
    private ShowCountStore.PositionShowCount positionStore = null;
    /**
     * Today and total counts per integer type, loaded on first use by getTypeStore.
     */
    private ShowCountStore.TypeShowCount typeStore;

    /**
     * Returns the live per-key map after making sure the store is loaded, current for the server
     * day and holding a map. Example: a store created on an earlier server day gets creationTime
     * set to now and an empty map, so every key reads 0 again.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCounts() {
        if (positionStore == null) {
            positionStore = ShowCountStore.loadPositionCounts();
        }
        long timestamp = positionStore.creationTime;
        // start fresh counts when the stored day has passed
        if (!ServerClock.isSameServerDay(System.currentTimeMillis(), timestamp)) {
            positionStore.creationTime = System.currentTimeMillis();
            positionStore.adPositionCurrentShowCounts = new ConcurrentHashMap<String, Integer>();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        if (positionStore.adPositionCurrentShowCounts == null) {
            positionStore.adPositionCurrentShowCounts = new ConcurrentHashMap<String, Integer>();
        }
        return positionStore.adPositionCurrentShowCounts;
    }

    /**
     * Only the today map is replaced on a new server day; totalTypeShowCounts is kept, so totals
     * keep accumulating across days.
     */
    private ShowCountStore.TypeShowCount getTypeStore() {
        if (typeStore == null) {
            typeStore = ShowCountStore.loadTypeCounts();
        }
        long timestamp = typeStore.creationTime;
        // start fresh counts when the stored day has passed
        if (!ServerClock.isSameServerDay(System.currentTimeMillis(), timestamp)) {
            typeStore.creationTime = System.currentTimeMillis();
            typeStore.todayTypeShowCounts = new ConcurrentHashMap<Integer, Integer>();
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        return typeStore;
    }

    /**
     * A null key is ignored. An unseen key starts at 1, otherwise the count goes up by one (2
     * becomes 3). The whole per-key store is saved after each call; positionStore is non-null here
     * because getKeyCounts has loaded it.
     */
    public void recordShowByKey(String key) {
        if (key == null) return;
        ConcurrentHashMap<String, Integer> counts = getKeyCounts();
        int newValue = 1;
        if (!counts.isEmpty() && counts.containsKey(key)) {
            Integer oldValue = counts.get(key);
            if (oldValue != null) {
                newValue = oldValue + 1;
            }
        }
        counts.put(key, newValue);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String logMessage = key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newValue;
        ShowCountStore.savePositionCounts(positionStore);
    }

    /**
     * Adds one to both the today count and the total count under position, then saves the type
     * store. Example: today 0 and total 5 become 1 and 6.
     */
    public void recordShow(int position, String sourceType) {
        ShowCountStore.TypeShowCount store = getTypeStore();
        ConcurrentHashMap<Integer, Integer> showCounts = store.todayTypeShowCounts;
        int newValue = 1;
        if (!showCounts.isEmpty() && showCounts.containsKey(position)) {
            Integer oldValue = showCounts.get(position);
            if (oldValue != null) {
                newValue = oldValue + 1;
            }
        }
        showCounts.put(position, newValue);
        ConcurrentHashMap<Integer, Integer> counts = store.totalTypeShowCounts;
        int totalValue = 1;
        if (!counts.isEmpty() && counts.containsKey(position)) {
            Integer oldValue = counts.get(position);
            if (oldValue != null) {
                totalValue = oldValue + 1;
            }
        }
        counts.put(position, totalValue);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String showMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + position
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + newValue;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String totalMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + position
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalValue;
        ShowCountStore.saveTypeCounts(store);
    }

    /**
     * Builds one entry per key with its count, each entry followed by two newlines. Entries with a
     * null count are skipped, and the order follows the map's iteration order.
     */
    public String dumpCounts() {
        StringBuilder content = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getKeyCounts();
        for (String key : counts.keySet()) {
            Integer count = counts.get(key);
            if (count == null) continue;
            content.append(key).append(StringDecryptor.decrypt(new byte[]{},
                    new byte[]{})).append(count).append("\n").append("\n");
        }
        return content.toString();
    }

    /**
     * Returns 0 for an unknown key or an empty map. When the map has entries, the key must be
     * non-null, because ConcurrentHashMap.containsKey rejects null.
     */
    public int getShowCount(String key) {
        ConcurrentHashMap<String, Integer> counts = getKeyCounts();
        if (!counts.isEmpty() && counts.containsKey(key)) {
            Integer count = counts.get(key);
            if (count != null) return count;
        }
        return 0;
    }

    /**
     * Lifetime count for the type, which the daily reset in getTypeStore leaves untouched.
     */
    public int getTotalTypeShowCount(int adType) {
        ConcurrentHashMap<Integer, Integer> counts = getTypeStore().totalTypeShowCounts;
        if (!counts.isEmpty() && counts.containsKey(adType)) {
            Integer count = counts.get(adType);
            if (count != null) return count;
        }
        return 0;
    }

    /**
     * Same double increment as recordShow, with the type number taken from the loader's ad type.
     */
    public void recordLoaderShow(AbstractAdLoader loader) {
        int position = loader.getAdType().getType();
        ShowCountStore.TypeShowCount store = getTypeStore();
        ConcurrentHashMap<Integer, Integer> showCounts = store.todayTypeShowCounts;
        int showValue = 1;
        if (!showCounts.isEmpty() && showCounts.containsKey(position)) {
            Integer oldValue = showCounts.get(position);
            if (oldValue != null) {
                showValue = oldValue + 1;
            }
        }
        showCounts.put(position, showValue);
        ConcurrentHashMap<Integer, Integer> counts = store.totalTypeShowCounts;
        int totalValue = 1;
        if (!counts.isEmpty() && counts.containsKey(position)) {
            Integer oldValue = counts.get(position);
            if (oldValue != null) {
                totalValue = oldValue + 1;
            }
        }
        counts.put(position, totalValue);
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String showMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + position
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + showValue;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String totalMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + position
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + totalValue;
        ShowCountStore.saveTypeCounts(store);
    }

    /**
     * Today's count for the type. It returns 0 after a server-day change, because getTypeStore
     * swaps in an empty map first.
     */
    public int getTodayTypeShowCount(int adType) {
        ConcurrentHashMap<Integer, Integer> showCounts = getTypeStore().todayTypeShowCounts;
        if (!showCounts.isEmpty() && showCounts.containsKey(adType)) {
            Integer count = showCounts.get(adType);
            if (count != null) return count;
        }
        return 0;
    }
}
