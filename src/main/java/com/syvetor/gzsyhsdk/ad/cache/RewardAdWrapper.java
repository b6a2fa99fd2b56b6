/*
 * Caches one rewarded-video placement around a single TBSyveTorReward, built on the BaseAdCache
 * bookkeeping it inherits. Listeners passed to loadAd wait in pendingListeners until the next load
 * succeeds or fails. Each one is then called once on the main thread, and the list is cleared.
 * Show-time callbacks go instead to the one listener given to the most recent show. Starting
 * playback triggers a reload if no ad is ready, so a fresh ad can load while the current one
 * plays. acquireAndShow can return a different cached wrapper, which the caller should keep.
 */
package com.syvetor.gzsyhsdk.ad.cache;

import android.app.Activity;

import com.syvetor.basis.utils.threads.ThreadUtils2;
import com.syvetor.gzsyhsdk.adstats.AdStats;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorReward;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardListener;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description：激励视频
 */
public class RewardAdWrapper extends BaseAdCache {

    /**
     * Every load, readiness check, show and cache listing on this wrapper goes through this one
     * SDK object.
     */
    private final TBSyveTorReward reward;

    /**
     * Copy-on-write, so the load callbacks can iterate it safely while loadAd adds to it from
     * another thread.
     */
    private final List<TBSyveTorRewardListener> pendingListeners = new CopyOnWriteArrayList<>();

    /**
     * Null until showAd sets it. It then keeps receiving playback callbacks until the next showAd
     * replaces it.
     */
    private TBSyveTorRewardListener rewardListener;

    public TBSyveTorReward getReward() {
        return reward;
    }

    public RewardAdWrapper(Activity context, TBSyveTorRewardRequest request) {
        // The placement id and ad type are set in BaseAdCache fields before the SDK object is
        // created.
        this.placementId = request.getPlacementId();
        this.adType = AType.REWARD;
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = this
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        reward = new TBSyveTorReward(context, request);
        // Installed once for the wrapper's lifetime. Callbacks without a placement parameter use
        // the outer placementId field, because the parameter shadows it in the others.
        reward.setRewardedAdListener(new TBSyveTorRewardListener() {
            // Runs only via a main-thread post from onVideoAdPlayStart; loadIfNotAvailable
            // receives the same reward object.
            private void refreshCache() {
                loadIfNotAvailable(reward);
            }

            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // 检查最新缓存
                recordPrices(reward.checkValidAdCaches());
                // 回调业务层
                for (TBSyveTorRewardListener listener : pendingListeners) {
                    // Each pending listener gets its own post, so callbacks run later on the main
                    // thread, after this loop ends.
                    ThreadUtils2.postToMain(() -> listener.onVideoAdLoadSuccess(placementId));
                }
                // Clearing after the loop means a listener added before one load is told of that
                // load's result only once.
                pendingListeners.clear();
                resetLoading();
            }

            @Override
            public void onVideoAdLoadError(TBSyveTorError error, String placementId) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // 回调业务层
                for (TBSyveTorRewardListener listener : pendingListeners) {
                    ThreadUtils2.postToMain(() -> listener.onVideoAdLoadError(error, placementId));
                }
                // A failed load clears the pending list just like a success, so waiting callers
                // must call loadAd again to retry.
                pendingListeners.clear();
                resetLoading();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + RewardAdWrapper.this.placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // These null checks drop playback callbacks that arrive before any showAd has set
                // a listener.
                if (rewardListener != null) {
                    rewardListener.onVideoAdPlayStart(adInfo);
                }
                // Playback start ends the loading state first, then posts the reload to the main
                // thread.
                resetLoading();
                ThreadUtils2.postToMain(this::refreshCache);
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + RewardAdWrapper.this.placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (rewardListener != null) {
                    rewardListener.onVideoAdPlayEnd(adInfo);
                }
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, TBSyveTorRewardInfo rewardInfo) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + RewardAdWrapper.this.placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (rewardListener != null) {
                    rewardListener.onVideoRewarded(adInfo, rewardInfo);
                }
            }

            @Override
            public void onVideoAdPlayError(TBSyveTorError error, String placementId) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (rewardListener != null) {
                    rewardListener.onVideoAdPlayError(error, placementId);
                }
                // A play error ends the loading state but, unlike play start, posts no reload.
                resetLoading();
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + RewardAdWrapper.this.placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (rewardListener != null) {
                    rewardListener.onVideoAdClosed(adInfo);
                }
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                StringDecryptor.decrypt(new byte[]{},
                        new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{},
                        new byte[]{}) + RewardAdWrapper.this.placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                if (rewardListener != null) {
                    rewardListener.onVideoAdClicked(adInfo);
                }
            }
        });
    }

    private void showAd(Activity activity, HashMap<String, String> options, TBSyveTorRewardListener wmRewardAdListener) {
        StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String message = this
                + StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                + placementId + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // Set before show so that callbacks raised during show reach this listener.
        this.rewardListener = wmRewardAdListener;
        reward.show(activity, options);
    }

    @Override
    public boolean isAvailable() {
        // Readiness comes straight from the SDK object, not from any state kept in this wrapper.
        return reward.isReady();
    }

    public void loadAd(TBSyveTorRewardListener wmRewardAdListener) {
        // Passes the SDK object, the pending list and the listener to the inherited loadAd; the
        // load callbacks above notify that list and then clear it.
        loadAd(reward, pendingListeners, wmRewardAdListener);
    }

    public void destroy() {
        reward.destroy();
    }

    public RewardAdWrapper acquireAndShow(Activity activity, boolean useSharedPool, AdStats eventDataBean, HashMap<String, String> options, TBSyveTorRewardListener wmRewardAdListener) {
        // markReady runs before acquireCache, which may hand back another cached wrapper; the show
        // is made on that returned wrapper, not necessarily on this one.
        markReady();
        RewardAdWrapper rewardAdWrapper = (RewardAdWrapper) acquireCache(useSharedPool, eventDataBean);
        // Runs the show on the main thread with the wrapper, options and listener captured here.
        ThreadUtils2.runOnMainThread(() -> rewardAdWrapper.showAd(activity, options, wmRewardAdListener), true);
        // Callers should keep this return value, since it is the wrapper that now holds the ad
        // being shown.
        return rewardAdWrapper;
    }

    @Override
    public List<AdInfo> getValidAdCaches() {
        // Lists the valid caches the SDK object reports; the load-success callback records prices
        // from the same call.
        return reward.checkValidAdCaches();
    }
}
