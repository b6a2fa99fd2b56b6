/*
 * Reports what the ad cache holds for a placement as a list of price and source records. The list
 * is empty when nothing usable is cached and otherwise holds exactly one element, the entry peek
 * would pick.
 */
package com.syvetor.gzsyhsdk.adcache;

import com.syvetor.basis.componentprovider.syh.bean.ValidCache;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.ad.loader.AdInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ValidCacheProvider {
    private static final class SingletonHolder {
        private static final ValidCacheProvider INSTANCE = new ValidCacheProvider();
    }

    public static ValidCacheProvider getInstance() {
        return ValidCacheProvider.SingletonHolder.INSTANCE;
    }

    public List<ValidCache> getValidCaches(final String position) {
        // has and peek each prune and pick again, so the cache is scanned twice; the peek result
        // is what gets reported.
        boolean contains = AdHolderCache.getInstance().has(position);
        final List<ValidCache> ret = new ArrayList<>();
        if (contains) {
            AdLoader holder = AdHolderCache.getInstance().peek(position);
            if (holder != null) {
                AdInfoBean info = holder.getAdSourceInfo();
                // A ready loader without source info still yields an empty list.
                if (info != null) {
                    ValidCache cache = new ValidCache();
                    cache.adCode = info.adCode;
                    cache.price = info.price;
                    cache.sourceName = info.sourceName;
                    cache.timestamp = info.timestamp;
                    ret.add(cache);
                }
            }
        }
        return ret;
    }

    private ValidCacheProvider() {}
}
