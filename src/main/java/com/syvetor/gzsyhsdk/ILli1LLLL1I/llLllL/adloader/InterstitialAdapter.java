/*
 * Adapts full-screen video ads from the openadsdk library as interstitials for BaseMediationAd.
 * loadFromSource requests an ad and reports success only once the video is cached, storing that
 * ad. doShowAd needs that stored ad and an Activity; it attaches a listener that forwards show,
 * click, close, complete and skip events to the base class, then shows the ad. destroyAd releases
 * the ad's mediation manager.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.vipgift.StringDecryptor;

public class InterstitialAdapter extends BaseMediationAd {

    private TTFullScreenVideoAd fullScreenVideoAd;

    public InterstitialAdapter(AdLoader.AdLoadParams params) {
        super(params);
    }

    @Override
    public AType getAdType() {
        return AType.INTERSTITIAL;
    }

    @Override
    protected void loadFromSource() {
        // Fails at once, without any request, when there is no context or no placement id.
        if (context == null || TextUtils.isEmpty(placementId)) {
            onAdFailed(new ErrorInfo(500, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            return;
        }
        AdSlot adSlot = buildAdSlot();
        TTAdNative.FullScreenVideoAdListener listener = new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                onAdFailed(new ErrorInfo(code, message));
            }

            // The plain load callback is ignored; the ad is taken only in the cached callback, so
            // onBidSuccess means the video is ready to play.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                fullScreenVideoAd = ad;
                MediationFullScreenManager mediationManager = ad.getMediationManager();
                onBidSuccess(ad, mediationManager);
            }
        };
        createAdNative().loadFullScreenVideoAd(adSlot, listener);

    }

    @Override
    public void destroyAd() {
        if (fullScreenVideoAd != null) {
            // Only the mediation manager is destroyed, and only when one exists.
            MediationFullScreenManager fullScreenManager = fullScreenVideoAd.getMediationManager();
            if (fullScreenManager != null) {
                fullScreenManager.destroy();
            }
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        if (fullScreenVideoAd == null || activity == null) {
            return;
        }
        // The listener is attached before showFullScreenVideoAd so the events of this show reach
        // it.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                onShowSuccess(fullScreenVideoAd, fullScreenVideoAd.getMediationManager());
            }

            @Override
            public void onAdVideoBarClick() {
                onAdClicked();
            }

            @Override
            public void onAdClose() {
                onAdClosed();
            }

            @Override
            public void onVideoComplete() {
                onVideoFinish();
            }

            @Override
            public void onSkippedVideo() {
                // Qualified because an unqualified call here would resolve to this listener method
                // itself and recurse.
                InterstitialAdapter.this.onSkippedVideo();
            }
        });

        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }
}
