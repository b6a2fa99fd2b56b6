/*
 * Pairs a cached loader with the elapsed-realtime moment it was cached and decides expiry: 30
 * minutes for rewarded ads, 45 for anything else.
 */
package com.syvetor.gzsyhsdk.adcache;

import android.os.SystemClock;

import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;

import java.util.concurrent.TimeUnit;

public class CacheEntry {
    /** 广告持有者 */
    public final AdLoader holder;
    /** 缓存时间(毫秒) */
    public final long cacheTime;

    public CacheEntry(final AdLoader aHolder, final long cacheTime) {
        holder = aHolder;
        this.cacheTime = cacheTime;
    }

    public static CacheEntry of(final AdLoader holder) {
        return new CacheEntry(holder, SystemClock.elapsedRealtime());
    }

    /**
     * Same rule keyed by source type, for callers holding only a timestamp; elapsedRealtime keeps
     * counting through sleep and ignores wall-clock changes.
     */
    public static boolean isExpired(final AInfoAdSourceType type, final long cacheTime) {
        long cacheMinutes = type == AInfoAdSourceType.REWARD_VIDEO ? 30L : 45L;
        return SystemClock.elapsedRealtime() - cacheTime >= TimeUnit.MINUTES.toMillis(cacheMinutes);
    }

    public boolean isExpired() {
        AdLoader.AdLoadParams params = holder.getParams();
        // Null params fall back to 45 minutes; a reward entry cached at 10,000 ms expires once
        // elapsed time reaches 1,810,000.
        long cacheMinutes = params == null || params.adType != AType.REWARD ? 45L : 30L;
        return SystemClock.elapsedRealtime() - cacheTime >= TimeUnit.MINUTES.toMillis(cacheMinutes);
    }

}
