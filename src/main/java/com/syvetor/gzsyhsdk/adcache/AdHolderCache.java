/*
 * Keeps loaded ad loaders in memory, grouped by placement id, so a later request for the same
 * placement can reuse one. put appends a time-stamped entry to that placement's list. peek and
 * take both run pickBest, which prunes expired, showing or loading entries and picks the
 * highest-priced one left. peek leaves the pick in place while take removes it, and each returns
 * the loader only when its active loader reports ready.
 */
package com.syvetor.gzsyhsdk.adcache;

import android.text.TextUtils;

import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.ad.loader.AbstractAdLoader;
import com.syvetor.gzsyhsdk.ad.loader.AdInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdHolderCache {
    /**
     * Lazy holder: the instance is built on the first getInstance call, and class initialization
     * guarantees a single instance across threads.
     */
    private static final class SingletonHolder {
        private static final AdHolderCache INSTANCE = new AdHolderCache();
    }

    public static AdHolderCache getInstance() {
        return AdHolderCache.SingletonHolder.INSTANCE;
    }

    private AdHolderCache() {
    }

    /**
     * Maps a placement id to its entries in insertion order; copy-on-write lists let pickBest
     * iterate over a snapshot while another thread adds.
     */
    protected final Map<String, CopyOnWriteArrayList<CacheEntry>> holdersByPosition = new ConcurrentHashMap<>();

    /**
     * Stale entries are collected and removed after the loop, which changes the shared list. A
     * later entry replaces the pick only on a strictly higher price, so ties keep the earliest,
     * and a null source info on either side never displaces it; prices 5, 8, 8 give the first 8.
     */
    private CacheEntry pickBest(final List<CacheEntry> aHolders) {
        final List<CacheEntry> removes = new ArrayList<>();
        CacheEntry ret = null;
        for (CacheEntry one : aHolders) {
            if (one.isExpired() || one.holder.isShowing() || one.holder.isLoading()) {
                removes.add(one);
            } else if (ret != null) {
                final AdInfoBean info = one.holder.getAdSourceInfo();
                final AdInfoBean oriInfo = ret.holder.getAdSourceInfo();
                if (info != null && oriInfo != null) {
                    if (info.price > oriInfo.price) {
                        ret = one;
                    }
                }
            } else {
                ret = one;
            }
        }
        aHolders.removeAll(removes);
        if (ret == null) {
            return null;
        } else {
            return ret;
        }
    }

    public AdLoader peek(final String adposId) {
        if (!holdersByPosition.containsKey(adposId)) {
            return null;
        }
        final CopyOnWriteArrayList<CacheEntry> aHolders = holdersByPosition.get(adposId);
        if (aHolders == null || aHolders.isEmpty()) {
            return null;
        }
        final CacheEntry best = pickBest(aHolders);
        holdersByPosition.put(adposId, aHolders);
        if (best != null) {
            AbstractAdLoader loader = best.holder.getActiveLoader();
            if (loader != null && loader.isReady()) {
                return best.holder;
            }
        }
        return null;
    }

    public void put(final AdLoader aHolder) {
        String posId = aHolder.getPlacementId();
        if (TextUtils.isEmpty(posId)) {
            return;
        }
        aHolder.clearListeners();
        CopyOnWriteArrayList<CacheEntry> queue = null;
        if (holdersByPosition.containsKey(posId)) {
            queue = holdersByPosition.get(posId);
        }
        if (queue == null) {
            queue = new CopyOnWriteArrayList<>();
        }
        queue.add(CacheEntry.of(aHolder));
        holdersByPosition.put(posId, queue);
    }

    public AdLoader take(final String adposId) {
        if (!holdersByPosition.containsKey(adposId)) {
            return null;
        }
        final CopyOnWriteArrayList<CacheEntry> aHolders = holdersByPosition.get(adposId);
        if (aHolders == null || aHolders.isEmpty()) {
            return null;
        }
        final CacheEntry ret = pickBest(aHolders);
        // The pick leaves the cache here even when its loader is not ready and null is returned.
        aHolders.remove(ret);
        holdersByPosition.put(adposId, aHolders);
        if (ret != null) {
            AbstractAdLoader loader = ret.holder.getActiveLoader();
            if (loader != null && loader.isReady()) {
                return ret.holder;
            }
        }
        return null;
    }

    /**
     * 判断缓存池中是否存在该广告位的广告
     *
     * @param adposId 广告位ID
     * @return true:存在该广告位的广告
     *         false:不存在该广告位的广告
     */
    public boolean has(String adposId) {
        // Goes through peek, so a check also prunes stale entries.
        final AdLoader holder = peek(adposId);
        return holder != null;
    }
}
