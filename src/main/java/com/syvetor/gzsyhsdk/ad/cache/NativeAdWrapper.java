/*
 * Wraps one native ad placement and routes calls to a NativeAdWrapper2 that is either built per
 * instance, when the secondary feature gate is on, or fetched from the AdCacheManager singleton by
 * position id. Loading is started through preloadAsync, which posts startLoad to the main thread.
 * loadAd registers a listener whose error path lets acquireWithCallbacks swap in another wrapper.
 * refreshReady swaps in the wrapper returned by obtainCache.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNative;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeData;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeRequest;

import java.util.List;
import java.util.Map;

public class NativeAdWrapper {
    private boolean preloadMode;
    private boolean sharedPool;
    private AdStats eventData;

    /**
     * Backing wrapper; the load-error callback and refreshReady both replace it with the wrapper
     * their call returns.
     */
    private NativeAdWrapper2 delegate;

    public NativeAdWrapper(Activity context, TBSyveTorNativeRequest request, String adPosId, boolean isPreload, boolean isShared, AdStats eventDataBean) {
        this.preloadMode = isPreload;
        this.sharedPool = isShared;
        this.eventData = eventDataBean;
        if (FeatureGate.isSecondaryEnabled()) {
            delegate = new NativeAdWrapper2(context, request);
        } else {
            delegate = AdCacheManager.getInstance().getOrCreateNativeAd(context, adPosId, request);
        }
        // Applied to both a new wrapper and a cached one, so a cached entry takes the latest
        // instance's flag and tag.
        delegate.useSharedPool = isShared;
        delegate.adTag = adPosId;
    }

    private void preload() {
        delegate.startLoad();
    }

    /**
     * Uses the shared flag and stats passed in, not the ones saved by the constructor.
     */
    public TBSyveTorNativeData getNativeData(boolean useSharedPool, AdStats eventDataBean) {
        return delegate.getNativeData(useSharedPool, eventDataBean);
    }

    public void loadAd(final TBSyveTorNative.NativeAdLoadListener adListener) {
        delegate.addLoadListener(new TBSyveTorNative.NativeAdLoadListener() {
            @Override
            public void onError(TBSyveTorError error, String placementId) {
                // Errors go through acquireWithCallbacks, which is given both outcomes for
                // adListener; its result becomes the delegate.
                delegate = (NativeAdWrapper2) delegate.acquireWithCallbacks(preloadMode, sharedPool, eventData,
                        () -> adListener.onFeedAdLoad(placementId), () -> adListener.onError(error, placementId));
            }

            @Override
            public void onFeedAdLoad(String placementId) {
                adListener.onFeedAdLoad(placementId);
            }
        });
    }


    /**
     * Reads header-bid prices, while getPriceDetailMap reads loaded prices.
     */
    public Map<String, Double> getPriceMap() {
        return delegate.getHeaderBidPrices();
    }

    public Map<String, Double> getPriceDetailMap() {
        return delegate.getLoadedPrices();
    }

    /**
     * Posts to the main thread, so it can be called from any thread; the load starts later, not
     * before this method returns.
     */
    public void preloadAsync() {
        ThreadUtils2.postToMain(this::preload);
    }

    public boolean refreshReady() {
        delegate = (NativeAdWrapper2) delegate.obtainCache(sharedPool, eventData);
        return delegate.isAvailable();
    }

    /**
     *   开关后原生缓存广告清理
     */
    public void release() {
        // Wrappers taken from AdCacheManager are not destroyed here.
        if (FeatureGate.isSecondaryEnabled()) {
            delegate.destroy();
        }
    }

    public List<AdInfo> getValidAdCaches() {
        return delegate.getValidAdCaches();
    }
}
