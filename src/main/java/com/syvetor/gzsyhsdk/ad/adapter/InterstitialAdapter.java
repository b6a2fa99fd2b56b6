/*
 * Adapts SDK interstitial ads to the shared ad loader flow through an InterstitialAd wrapper.
 * startLoad builds the request and the wrapper, adding the holder's placement, preload and
 * shared-pool settings and the ad record. It attaches a listener that maps load, play, click and
 * close callbacks to base-class events, and then loads. doShowAd, isReady and destroyAd all work
 * on that wrapper, so they depend on startLoad having run first.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import android.app.Activity;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader.AdLoadParams;
import com.syvetor.gzsyhsdk.ad.cache.InterstitialAd;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialListener;
import com.syvetor.hhbt.sdk.interstitial.TBSyveTorInterstitialRequest;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.vipgift.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdapter extends BaseAdLoader {

    /**
     * Created anew on each startLoad; its refreshReady() decides both readiness and whether
     * showing may proceed.
     */
    private InterstitialAd interstitialWrapper;

    public InterstitialAdapter(AdLoadParams holderParams) {
        super(holderParams);
    }

    @Override
    public AType getAdType() {
        return AType.INTERSTITIAL;
    }

    @Override
    public void destroyAd() {
        if (interstitialWrapper != null) {
            interstitialWrapper.release();
        }
    }

    @Override
    public boolean isReady() {
        // The wrapper is consulted only after the base class already reports ready.
        return super.isReady() && interstitialWrapper.refreshReady();
    }

    @Override
    protected void startLoad(Activity activity) {
        String userId = buildLoadUrl();
        Map<String, Object> localExtra = buildSizeParams();

        TBSyveTorInterstitialRequest request = new TBSyveTorInterstitialRequest(placementId, userId, localExtra);
        // getAdType() is virtual, so a subclass's type reaches the wrapper here.
        interstitialWrapper = new InterstitialAd(getAdType(), activity, request, adHolder.getPlacementId(), adHolder.isPreload(), adHolder.isSharedPoolEnabled(), adRecord);
        // The listener is set before load() so that early callbacks are handled.
        interstitialWrapper.setInterstitialListener(new TBSyveTorInterstitialListener() {
            @Override
            public void onInterstitialAdLoadError(TBSyveTorError tbSyveTorError, String s) {
                handleLoadError(tbSyveTorError);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // Valid caches and both price maps from the wrapper are passed on before the
                // loaded event fires.
                applyLossEcpm(interstitialWrapper.getValidAdCaches(), interstitialWrapper.getPriceDetailMap(), interstitialWrapper.getPriceMap());
                onAdLoaded();
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                setAdInfo(adInfo);
                // The binding uses the wrapper's underlying interstitial, not the wrapper itself.
                bindTarget(interstitialWrapper.getInterstitial());
                onAdShowed();
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                // The end of playback is reported as a finished video, separate from the close
                // event.
                onVideoFinish();
            }

            @Override
            public void onInterstitialAdPlayError(TBSyveTorError tbSyveTorError, String s) {
                onShowError(tbSyveTorError);
            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {
                onAdClicked();
            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {
                onAdClosed();
            }
        });
        interstitialWrapper.load();
    }

    @Override
    protected void doShowAd(Activity activity) {
        if (interstitialWrapper != null && interstitialWrapper.refreshReady()) {
            // The show call gets an empty extras map.
            HashMap<String, String> localExtra = new HashMap<>();
            interstitialWrapper.show(activity, localExtra);
        } else {
            // If there is no wrapper or it is not ready, the show fails with code 503.
            onAdShowFailed(new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

}
