/*
 * Adapts SDK rewarded video ads to the shared ad loader flow through a RewardAdWrapper2. startLoad
 * builds the request and the wrapper with the holder's preload and shared-pool settings and the ad
 * record. It registers a listener that maps load, play, reward and close callbacks to base-class
 * events, then calls load(). The showing, readiness and destroy paths all use that wrapper, so
 * they need startLoad to have run first.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import android.app.Activity;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader.AdLoadParams;
import com.syvetor.gzsyhsdk.ad.cache.RewardAdWrapper2;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardInfo;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardListener;
import com.syvetor.hhbt.sdk.reward.TBSyveTorRewardRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class RewardAdapter extends BaseAdLoader {

    /**
     * Replaced on each startLoad; isAdReady() decides both isReady and whether doShowAd shows.
     */
    private RewardAdWrapper2 rewardWrapper;

    public RewardAdapter(AdLoadParams holderParams) {
        super(holderParams);
    }

    @Override
    public AType getAdType() {
        return AType.REWARD;
    }

    @Override
    public void destroyAd() {
        if (rewardWrapper != null) {
            rewardWrapper.release();
        }
    }

    @Override
    public boolean isReady() {
        // The wrapper is asked only when the base class already reports ready.
        return super.isReady() && rewardWrapper.isAdReady();
    }

    @Override
    protected void startLoad(Activity activity) {
        String userId = buildLoadUrl();
        Map<String, Object> localExtra = buildSizeParams();

        TBSyveTorRewardRequest request = new TBSyveTorRewardRequest(placementId, userId, localExtra);
        rewardWrapper = new RewardAdWrapper2(activity, request, adHolder.getPlacementId(), adHolder.isPreload(), adHolder.isSharedPoolEnabled(), adRecord);
        // The listener is registered before load() so that load callbacks reach it.
        rewardWrapper.setRewardListener(new TBSyveTorRewardListener() {
            @Override
            public void onVideoAdLoadError(TBSyveTorError tbSyveTorError, String s) {
                handleLoadError(tbSyveTorError);
            }

            @Override
            public void onVideoAdLoadSuccess(String s) {
                // Valid ad infos plus header-bid and bidding prices are passed on before
                // onAdLoaded.
                applyLossEcpm(rewardWrapper.getValidAdInfos(), rewardWrapper.getHeaderBidPrices(), rewardWrapper.getBiddingPrices());
                onAdLoaded();
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {
                setAdInfo(adInfo);
                // The binding uses the wrapper's underlying reward object.
                bindTarget(rewardWrapper.getReward());
                onAdShowed();
            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                onVideoFinish();
            }

            @Override
            public void onVideoAdPlayError(TBSyveTorError tbSyveTorError, String s) {
                onShowError(tbSyveTorError);
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {
                onAdClicked();
            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, TBSyveTorRewardInfo tbSyveTorRewardInfo) {
                // onRewardFinish fires only when the SDK marks the reward as granted; a reward
                // callback with isReward() false is dropped.
                if (tbSyveTorRewardInfo.isReward()) {
                    onRewardFinish();
                }
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {
                // onStimulateSuccess runs on every close before onAdClosed, whether or not a
                // reward was granted.
                onStimulateSuccess();
                onAdClosed();
            }
        });
        rewardWrapper.load();
    }

    @Override
    protected void doShowAd(Activity activity) {
        if (rewardWrapper != null && rewardWrapper.isAdReady()) {
            HashMap<String, String> localExtra = new HashMap<>();
            // The show call gets an empty extras map.
            rewardWrapper.showAd(activity, localExtra);
        } else {
            // With no wrapper or no ready ad, the show fails with code 503.
            onAdShowFailed(new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

}
