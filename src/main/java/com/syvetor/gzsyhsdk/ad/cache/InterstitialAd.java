/*
 * Wraps one interstitial or full-screen video placement behind a single entry point and routes
 * every call to a backing InterstitialAdWrapper. The constructor picks that wrapper: when
 * FeatureGate.isSecondaryEnabled() is on it builds a private one, and otherwise it takes one from
 * the AdCacheManager singleton by position id. show, refreshReady and the load-error callback each
 * swap in the wrapper their call returns, so later calls act on the replacement.
 * setInterstitialListener must run before load, which only registers that listener.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitial;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialListener;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialRequest;
import com.syvetor.hhbt.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插屏和全屏视频广告的包装
 * 开关打开时两者使用同一份API入口
 */
public class InterstitialAd {

    /**
     * Constructor flags and stats object, kept so they can be passed to each delegate call that
     * may return a different cache entry.
     */
    private boolean preloadMode;
    private boolean sharedPool;
    private AdStats eventData;

    /**
     * Current backing wrapper; it is reassigned from both caller threads and SDK callbacks, and
     * the getters read whichever one was set last.
     */
    private InterstitialAdWrapper delegate;

    private TBSyveTorInterstitialListener interstitialListener;

    public InterstitialAd(AType adType,Activity context, TBSyveTorInterstitialRequest wmInterstitialAdRequest, String adPosId, boolean isPreload, boolean isShared, AdStats eventDataBean) {
        this.preloadMode = isPreload;
        this.sharedPool = isShared;
        this.eventData = eventDataBean;
        // With the gate on, each instance owns a new wrapper; otherwise AType.INTERSTITIAL selects
        // the cached interstitial entry and any other type selects the cached full-video entry.
        if (FeatureGate.isSecondaryEnabled()) {
            delegate = new InterstitialAdWrapper(adType,context, wmInterstitialAdRequest);
        } else {
            if (adType == AType.INTERSTITIAL) {
                delegate = AdCacheManager.getInstance().getOrCreateInterstitialAd(context, adPosId, wmInterstitialAdRequest);
            } else {
                delegate = AdCacheManager.getInstance().getOrCreateFullVideoAd(context, adPosId, wmInterstitialAdRequest);
            }
        }
        // Set after either branch, so a cached wrapper takes the flag and tag of the most recent
        // instance built on it.
        delegate.useSharedPool = isShared;
        delegate.adTag = adPosId;
    }

    public void show(Activity context, HashMap<String, String> options) {
        delegate = delegate.acquireAndShow(context, options, interstitialListener, sharedPool, eventData);
    }

    public boolean refreshReady() {
        delegate = (InterstitialAdWrapper) delegate.obtainCache(sharedPool, eventData);
        return delegate.isAvailable();
    }


    /**
     * The wrapper forwards every callback unchanged to adListener, except a load error.
     */
    public void setInterstitialListener(TBSyveTorInterstitialListener adListener) {
        interstitialListener = new TBSyveTorInterstitialListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                adListener.onInterstitialAdLoadSuccess(placementId);
            }

            @Override
            public void onInterstitialAdLoadError(TBSyveTorError error, String placementId) {
                // A load error is not passed on directly: acquireWithCallbacks receives both a
                // success and an error callback for adListener, and the wrapper it returns becomes
                // the delegate.
                delegate = (InterstitialAdWrapper) delegate.acquireWithCallbacks(preloadMode, sharedPool, eventData,
                        () -> adListener.onInterstitialAdLoadSuccess(placementId), () -> adListener.onInterstitialAdLoadError(error, placementId));
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                adListener.onInterstitialAdPlayStart(adInfo);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                adListener.onInterstitialAdPlayEnd(adInfo);
            }

            @Override
            public void onInterstitialAdPlayError(TBSyveTorError error, String placementId) {
                adListener.onInterstitialAdPlayError(error, placementId);
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                adListener.onInterstitialAdClosed(adInfo);
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                adListener.onInterstitialAdClicked(adInfo);
            }
        };
    }

    public Map<String, Double> getPriceMap() {
        return delegate.getLoadedPrices();
    }

    public TBSyveTorInterstitial getInterstitial() {
        return delegate.getInterstitialAd();
    }

    public List<AdInfo> getValidAdCaches() {
        return delegate.getValidAdCaches();
    }

    /**
     * Starts no request here; it registers the listener from setInterstitialListener, which is
     * still null if that was never called.
     */
    public void load() {
        delegate.addListener(interstitialListener);
    }

    public Map<String, Double> getPriceDetailMap() {
        return delegate.getHeaderBidPrices();
    }

    /**
     * Only wrappers built for this instance under the gate are destroyed; wrappers taken from
     * AdCacheManager are left untouched.
     */
    public void release() {
        if (FeatureGate.isSecondaryEnabled()) {
            delegate.destroy();
        }
    }
}
