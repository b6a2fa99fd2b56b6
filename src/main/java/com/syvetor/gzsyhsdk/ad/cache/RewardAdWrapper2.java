/*
 * Fronts a rewarded video ad by delegating to a RewardAdWrapper chosen at construction: a private
 * new one when FeatureGate's secondary switch is on, otherwise one from AdCacheManager under
 * strategyKey. showAd, isAdReady and the load-error callback replace adImpl with the object the
 * cache returns, so later calls go to that object. setRewardListener has to run before load and
 * showAd, since both pass the wrapped listener field, which stays null until then. The wrapped
 * listener forwards each callback unchanged except load errors, which first try to acquire another
 * ad.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.config.FeatureGate;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorReward;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardListener;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告包装类
 * 对外委托转发给 {@link RewardAdWrapper}，并在监听包装中处理加载失败。
 */
public class RewardAdWrapper2 {

    /**
     * Not final, because showAd, isAdReady and onVideoAdLoadError swap in the wrapper the cache
     * hands back.
     */
    private RewardAdWrapper adImpl;
    /**
     * Read only by the load-error path, where it goes to acquireWithCallbacks.
     */
    private boolean isPreloadMode;
    private boolean useSharedPool;
    private AdStats eventDataBean;
    /**
     * Holds the wrapping listener built in setRewardListener, not the caller's own.
     */
    private TBSyveTorRewardListener rewardListener;

    /**
     * 构造激励视频广告对象
     */
    public RewardAdWrapper2(Activity activity, TBSyveTorRewardRequest rewardRequest, String strategyKey,
                            boolean isPreloadMode, boolean useSharedPool, AdStats eventDataBean) {
        this.isPreloadMode = isPreloadMode;
        this.useSharedPool = useSharedPool;
        this.eventDataBean = eventDataBean;

        if (FeatureGate.isSecondaryEnabled()) {
            // With the gate on, this wrapper owns its ad outright, which is why release destroys
            // it only in that case.
            this.adImpl = new RewardAdWrapper(activity, rewardRequest);
        } else {
            this.adImpl = AdCacheManager.getInstance().getOrCreateRewardAd(activity, strategyKey, rewardRequest);
        }

        // Set after either branch, so an ad taken from AdCacheManager gets this caller's pool flag
        // and tag written over its previous ones.
        adImpl.useSharedPool = useSharedPool;
        adImpl.adTag = strategyKey;
    }

    public Map<String, Double> getBiddingPrices() {
        return adImpl.getLoadedPrices();
    }

    /**
     * 拉起广告
     *
     * @param activity  当前Activity
     * @param userInfo  传给广告展示的参数
     */
    public void showAd(Activity activity, HashMap<String, String> userInfo) {
        // acquireAndShow returns the wrapper that was used; storing it keeps later calls on that
        // object.
        adImpl = adImpl.acquireAndShow(activity, useSharedPool, eventDataBean, userInfo, rewardListener);
    }

    /**
     * 获取广告数据是否返回可用
     */
    public boolean isAdReady() {
        // The cast assumes obtainCache returns a RewardAdWrapper; isAvailable is then asked of
        // that returned object.
        adImpl = (RewardAdWrapper) adImpl.obtainCache(useSharedPool, eventDataBean);
        return adImpl.isAvailable();
    }

    /**
     * 激励视频 Listener 设置
     */
    public void setRewardListener(TBSyveTorRewardListener rewardListener) {
        // 使用匿名内部类监听回调, 用于处理各种回调逻辑
        this.rewardListener = new TBSyveTorRewardListener() {

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                // Here rewardListener is the method parameter, which shadows the field, so each
                // forward reaches the caller's listener rather than this wrapper.
                rewardListener.onVideoAdPlayStart(adInfo);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                rewardListener.onVideoAdPlayEnd(adInfo);
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, TBSyveTorRewardInfo rewardInfo) {
                rewardListener.onVideoRewarded(adInfo, rewardInfo);
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                rewardListener.onVideoAdClosed(adInfo);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                rewardListener.onVideoAdClicked(adInfo);
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                rewardListener.onVideoAdLoadSuccess(placementId);
            }

            // Instead of forwarding the error, asks adImpl for another ad and adopts the result;
            // success reports a load with the original placementId, and failure forwards the
            // original error.
            @Override
            public void onVideoAdLoadError(TBSyveTorError error, String placementId) {
                // 加载失败时由广告对象重新获取，并决定回调加载成功或失败
                adImpl = (RewardAdWrapper) adImpl.acquireWithCallbacks(
                        isPreloadMode, useSharedPool, eventDataBean,
                        () -> rewardListener.onVideoAdLoadSuccess(placementId),
                        () -> rewardListener.onVideoAdLoadError(error, placementId));
            }

            @Override
            public void onVideoAdPlayError(TBSyveTorError error, String placementId) {
                rewardListener.onVideoAdPlayError(error, placementId);
            }
        };
    }

    public Map<String, Double> getHeaderBidPrices() {
        return adImpl.getHeaderBidPrices();
    }

    public void load() {
        // Passes the wrapped listener, so with no prior setRewardListener call this passes null.
        adImpl.loadAd(rewardListener);
    }

    public void release() {
        // With the gate off the ad belongs to AdCacheManager, so release leaves it alone.
        if (FeatureGate.isSecondaryEnabled()) {
            adImpl.destroy();
        }
    }

    /**
     * 返回有效的广告缓存信息
     */
    public List<AdInfo> getValidAdInfos() {
        return adImpl.getValidAdCaches();
    }

    /**
     * 返回内部的激励视频广告对象
     */
    public TBSyveTorReward getReward() {
        return adImpl.getReward();
    }

}
