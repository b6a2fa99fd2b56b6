/*
 * Fronts a splash ad by delegating to a SplashAdWrapper2 chosen at construction: a private new one
 * when FeatureGate's secondary switch is on, otherwise one from AdCacheManager under strategyKey.
 * The caller's listener is wrapped once in the constructor; every callback is forwarded unchanged
 * except load failure, which tries to acquire another ad first. load only registers that wrapped
 * listener, and showAd passes it to display. showAd, isAdReady and the failure callback replace
 * adImpl with the object they get back.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplash;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashEye;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashListener;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashRequest;

import java.util.List;
import java.util.Map;

/**
 * 开屏广告包装类
 */
public class SplashAdWrapper {

    /**
     * Not final, because showAd, isAdReady and the failure callback replace it with the wrapper
     * they get back.
     */
    private SplashAdWrapper2 adImpl;
    private final TBSyveTorSplashListener splashListener;
    private boolean isPreloadMode;
    private boolean useSharedPool;
    private AdStats eventDataBean;

    public SplashAdWrapper(Activity activity, TBSyveTorSplashRequest splashRequest,
                           TBSyveTorSplashListener originListener, String strategyKey,
                           boolean isPreloadMode, boolean useSharedPool, AdStats eventDataBean) {
        this.isPreloadMode = isPreloadMode;
        this.useSharedPool = useSharedPool;
        this.eventDataBean = eventDataBean;

        // Built before adImpl is assigned; the failure callback reads the field when it runs, not
        // at construction.
        this.splashListener = new TBSyveTorSplashListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) {
                originListener.onSplashAdSuccessLoad(placementId);
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                originListener.onSplashAdSuccessPresent(adInfo);
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                originListener.onSplashAdClicked(adInfo);
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, TBSyveTorSplashEye splashEye) {
                originListener.onSplashClosed(adInfo, splashEye);
            }

            @Override
            public void onSplashAdFailToLoad(TBSyveTorError error, String placementId) {
                // Adopts the wrapper returned by acquireWithCallbacks; success reports a load with
                // the original placementId, and failure forwards the original error.
                adImpl = (SplashAdWrapper2) adImpl.acquireWithCallbacks(
                        isPreloadMode, useSharedPool, eventDataBean,
                        () -> originListener.onSplashAdSuccessLoad(placementId),
                        () -> originListener.onSplashAdFailToLoad(error, placementId));
            }
        };

        if (FeatureGate.isSecondaryEnabled()) {
            this.adImpl = new SplashAdWrapper2(activity, splashRequest);
        } else {
            this.adImpl = AdCacheManager.getInstance().getOrCreateSplashAd(activity, strategyKey, splashRequest);
        }
        // Applied after either branch, so a shared ad from AdCacheManager takes this caller's pool
        // flag and tag.
        adImpl.useSharedPool = useSharedPool;
        adImpl.adTag = strategyKey;
    }

    public Map<String, Double> getHeaderBidPrices() {
        return adImpl.getHeaderBidPrices();
    }

    public List<AdInfo> getValidAdInfos() {
        return adImpl.getValidAdCaches();
    }

    public void load() {
        // Loading here consists only of registering the wrapped listener with adImpl.addListener.
        adImpl.addListener(splashListener);
    }

    public void showAd(ViewGroup viewGroup) {
        // display returns the wrapper it actually used, which replaces adImpl for later calls.
        adImpl = adImpl.display(viewGroup, splashListener, useSharedPool, eventDataBean);
    }

    public Map<String, Double> getBiddingPrices() {
        return adImpl.getLoadedPrices();
    }

    /**
     * 获取广告数据是否返回可用
     */
    public boolean isAdReady() {
        // The cast assumes obtainCache returns a SplashAdWrapper2; isAvailable is then asked of
        // that object.
        adImpl = (SplashAdWrapper2) adImpl.obtainCache(useSharedPool, eventDataBean);
        return adImpl.isAvailable();
    }

    public void release() {
        // Only a privately created ad is destroyed; one from AdCacheManager stays with the
        // manager.
        if (FeatureGate.isSecondaryEnabled()) {
            adImpl.destroy();
        }
    }

    /**
     * 返回内部的开屏广告对象
     */
    public TBSyveTorSplash getSplash() {
        return adImpl.getSplash();
    }
}
