/*
 * Loads and shows a reward video through the TTAdNative ad SDK and forwards its events to the base
 * class hooks. loadFromSource checks the context and placementId, builds a slot and asks the SDK
 * for a reward video. When the ad is cached it is stored in rewardAd and a bid success is
 * reported. doShowAd then needs that stored ad, and destroyAd releases it through its mediation
 * manager.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;

public class RewardVideoLoader extends BaseMediationAd {

    /**
     * Set only by the cached-with-ad callback. It stays null until loading finishes, and both
     * showing and destroying check it first.
     */
    private TTRewardVideoAd rewardAd;

    public RewardVideoLoader(AdLoader.AdLoadParams params) {
        super(params);
    }

    @Override
    public AType getAdType() {
        return AType.REWARD;
    }

    @Override
    protected void loadFromSource() {
        // Fails early with code 500 without calling the SDK when there is no context or the
        // placement id is empty.
        if (this.context == null || TextUtils.isEmpty(this.placementId)) {
            onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        AdSlot buildAdSlot = buildAdSlot();
        TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onError(int code, String msg) {
                RewardVideoLoader.this.onAdFailed(new ErrorInfo(code, msg));
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoCached() {
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is stored before onBidSuccess runs, so the mediation manager is read from
                // the field that was just set.
                RewardVideoLoader.this.rewardAd = ttRewardVideoAd;
                RewardVideoLoader.this.onBidSuccess(ttRewardVideoAd, RewardVideoLoader.this.rewardAd.getMediationManager());
            }
        };
        createAdNative().loadRewardVideoAd(buildAdSlot, rewardVideoAdListener);
    }

    @Override
    public void destroyAd() {
        // Destroys only when both the ad and its mediation manager exist, so calling this before a
        // load does nothing. The rewardAd field is left as it is afterwards.
        MediationRewardManager mediationRewardManager = null;
        TTRewardVideoAd ttRewardVideoAd = this.rewardAd;
        if (ttRewardVideoAd != null) {
            MediationRewardManager mediationManager = ttRewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                mediationRewardManager = mediationManager;
            }
        }
        if (mediationRewardManager != null) {
            mediationRewardManager.destroy();
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Returns quietly, with no failure callback, if nothing is loaded yet or there is no
        // activity to show in.
        if (this.rewardAd == null || activity == null) {
            return;
        }
        this.rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdClose() {
                // Closing reports the close and then the stimulate success, in that order, for
                // every close event whether or not a reward arrived.
                RewardVideoLoader.this.onAdClosed();
                RewardVideoLoader.this.onStimulateSuccess();
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdShow() {
                RewardVideoLoader.this.onShowSuccess(RewardVideoLoader.this.rewardAd, RewardVideoLoader.this.rewardAd.getMediationManager());
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onAdVideoBarClick() {
                RewardVideoLoader.this.onAdClicked();
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                // Invalid rewards are ignored. Both rewardType cases call onRewardFinish, so the
                // reward type does not change the outcome.
                if (isRewardValid) {
                    if (rewardType == 0) {
                        RewardVideoLoader.this.onRewardFinish();
                    } else {
                        RewardVideoLoader.this.onRewardFinish();
                    }
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onVideoError() {
                // Playback errors are reported as a show failure with code 503 and the ad's
                // current mediation manager.
                RewardVideoLoader.this.onShowFailed(RewardVideoLoader.this.rewardAd.getMediationManager(), new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onVideoComplete() {
                RewardVideoLoader.this.onVideoFinish();
            }

            @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
            public void onSkippedVideo() {
                RewardVideoLoader.this.onSkippedVideo();
            }
        });
        // The listener is set before showRewardVideoAd, so the show and later events from this
        // display reach this loader.
        this.rewardAd.showRewardVideoAd(activity);
    }
}
