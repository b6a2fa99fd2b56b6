/*
 * Loads and presents a splash ad through a SplashAdWrapper and turns the SDK's splash listener
 * callbacks into the base loader's lifecycle events. startLoad builds a request with auto-hide
 * disabled, creates the wrapper with a listener and starts loading. A successful load passes the
 * wrapper's bid data to applyLossEcpm before onAdLoaded. doShowAd gives loadParams.container to
 * the wrapper when the ad is ready, and every other outcome ends in onAdShowFailed.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import android.app.Activity;

import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.ad.cache.SplashAdWrapper;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashEye;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashListener;
import com.syvetor.hhbt.sdk.splash.TBSyveTorSplashRequest;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Map;

/**
 * Describe: 开屏广告
 */
public class SplashAdAdapter extends BaseAdLoader {

    /**
     * Null until startLoad runs. The listener callbacks read it to get bid data and the splash
     * object.
     */
    private SplashAdWrapper splashWrapper;

    public SplashAdAdapter(AdLoader.AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public AType getAdType() {
        return AType.SPLASH;
    }

    @Override
    public void destroyAd() {
        // Releasing is skipped when startLoad never ran.
        if(splashWrapper != null){
            splashWrapper.release();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness combines the base loader's check with the wrapper's isAdReady.
        return super.isReady() && splashWrapper.isAdReady();
    }

    @Override
    protected void startLoad(final Activity activity) {
        String userId = buildLoadUrl();
        Map<String, Object> sizeParas = buildSizeParams();
        TBSyveTorSplashRequest splashRequest = new TBSyveTorSplashRequest(placementId, userId, sizeParas);
        // The flag is set before the wrapper receives the request, so it applies to the load
        // started below.
        splashRequest.setDisableAutoHideAd(true);

        splashWrapper = new SplashAdWrapper(activity, splashRequest, new TBSyveTorSplashListener() {
            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                onAdClicked();
            }

            @Override
            public void onSplashAdFailToLoad(TBSyveTorError tBSyveTorError, String adId) {
                // The raw SDK error goes to handleLoadError, unlike the native adapter, which
                // builds an ErrorInfo itself.
                handleLoadError(tBSyveTorError);
            }

            @Override
            public void onSplashAdSuccessLoad(String adId) {
                // Valid ad infos, header-bid prices and bidding prices are applied before the load
                // is reported.
                applyLossEcpm(splashWrapper.getValidAdInfos(), splashWrapper.getHeaderBidPrices(),
                        splashWrapper.getBiddingPrices());

                onAdLoaded();
            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                // adInfo is stored and the wrapper's splash object is bound before onAdShowed
                // fires.
                setAdInfo(adInfo);

                bindTarget(splashWrapper.getSplash());
                onAdShowed();
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, TBSyveTorSplashEye tBSyveTorSplashEyeAd) {
                // A closeType of 2 also triggers onStimulateSuccess before the close. Any other
                // value, for example 1, only reports onAdClosed.
                if (adInfo.closeType == 2) {
                    onStimulateSuccess();
                    onAdClosed();
                } else {
                    onAdClosed();
                }
            }
        },adHolder.getPlacementId(),adHolder.isPreload(), adHolder.isSharedPoolEnabled(), adRecord);
        // The field is assigned before load starts, so the callbacks that read splashWrapper find
        // it set.
        splashWrapper.load();
    }

    @Override
    protected void doShowAd(final Activity activity) {
        // The wrapper, loadParams and its container all have to be non-null before showing is
        // tried.
        if (splashWrapper != null && loadParams != null && loadParams.container != null) {
            if (splashWrapper.isAdReady()) {
                splashWrapper.showAd(loadParams.container);
                // This return is the only path that skips the onAdShowFailed report below.
                return;
            } else {
                // Diagnostic message, built but not used further
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } else {
            if (splashWrapper == null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }

            if (loadParams == null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else if(loadParams.container == null) {
                StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                String message = this + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + placementId
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        }
        // Reached when the ad is not ready or the wrapper, params or container is missing; reports
        // code 503.
        onAdShowFailed(new ErrorInfo(503,
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
    }
}
