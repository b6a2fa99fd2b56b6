/*
 * Loads one native express ad through the SDK's native API and shows its rendered view in the
 * caller's container. startLoad builds a request and gives it to a NativeAdWrapper. When the
 * wrapper reports a loaded feed ad, the adapter takes the native data, attaches interaction
 * callbacks and calls render, and it reports the ad as loaded only after rendering succeeds.
 * doShowAd then moves the rendered express view into loadParams.container. The nativeAdData and
 * nativeWrapper fields are shared across these callbacks, so startLoad has to run before isReady
 * or doShowAd use them.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import android.app.Activity;
import android.view.View;

import com.syvetor.basis.widget.ViewHelper;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.cache.NativeAdWrapper;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNative;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeData;
import com.syvetor.hhbt.sdk.natives.TBSyveTorNativeRequest;
import com.syvetor.vipgift.StringDecryptor;
import com.syvetor.gzsyhsdk.ad.load.AdLoader;

import java.util.Map;

/**
 * Describe: 信息流广告
 */
public class InfoFlowAdAdapter extends BaseAdLoader {

    /**
     * Filled from the wrapper once the feed ad loads. It stays null until then, or if the wrapper
     * returns nothing, which is why doShowAd checks it.
     */
    private TBSyveTorNativeData nativeAdData;
    /**
     * Created again on each startLoad call and read by the load callbacks, destroyAd and isReady.
     */
    private NativeAdWrapper nativeWrapper;

    public InfoFlowAdAdapter(AdLoader.AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public AType getAdType() {
        return AType.INFO_FLOW;
    }

    @Override
    public void destroyAd() {
        // Nothing is destroyed unless startLoad has created a wrapper. The native data is
        // destroyed first, and then the wrapper is released.
        if(nativeWrapper != null){
            if(nativeAdData != null){
                nativeAdData.destroy();
            }
            nativeWrapper.release();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness needs both the base loader's check and the wrapper's refreshReady result.
        return super.isReady() && nativeWrapper.refreshReady();
    }

    @Override
    protected void startLoad(Activity activity) {
        String userId = buildLoadUrl();
        Map<String, Object> sizeParas = buildSizeParams();
        final TBSyveTorNativeRequest request = new TBSyveTorNativeRequest(placementId, userId, 1, sizeParas);

        // The same shared-pool flag and adRecord are passed again to getNativeData below.
        nativeWrapper = new NativeAdWrapper(activity, request, adHolder.getPlacementId(), adHolder.isPreload(), adHolder.isSharedPoolEnabled(), adRecord);
        nativeWrapper.loadAd(new TBSyveTorNative.NativeAdLoadListener() {
            @Override
            public void onError(TBSyveTorError error, String s) {
                // The SDK error's code and message become the ErrorInfo; the extra string argument
                // is not used.
                onAdFailed(new ErrorInfo(error.getErrorCode(), error.getMessage()));
            }

            @Override
            public void onFeedAdLoad(String adId) {
                nativeAdData = nativeWrapper.getNativeData(adHolder.isSharedPoolEnabled(), adRecord);
                // Only express ads are handled. Null or non-express data fails the load with code
                // 500 instead of rendering.
                if (nativeAdData != null && nativeAdData.isExpressAd()) {
                    nativeAdData.setInteractionListener(new TBSyveTorNativeData.NativeAdInteractionListener() {
                        @Override
                        public void onADExposed(AdInfo adInfo) {
                            // On exposure, the adapter stores adInfo, binds the native data as
                            // target and reports the ad shown, then starts the wrapper's
                            // asynchronous preload.
                            setAdInfo(adInfo);
                            bindTarget(nativeAdData);
                            onAdShowed();
                            nativeWrapper.preloadAsync();
                        }

                        @Override
                        public void onADClicked(AdInfo adInfo) {
                            onAdClicked();
                        }

                        @Override
                        public void onADError(AdInfo adInfo, TBSyveTorError error) {
                            onShowError(error);
                        }

                        @Override
                        public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                            // The wrapper's valid caches and price maps go to applyLossEcpm just
                            // before onAdLoaded, so a load is reported at render success, not at
                            // fetch.
                            applyLossEcpm(nativeWrapper.getValidAdCaches(), nativeWrapper.getPriceMap(),
                                    nativeWrapper.getPriceDetailMap());

                            onAdLoaded();
                        }
                    });

                    // The rendered result arrives through onADRenderSuccess or onADError above.
                    nativeAdData.render();
                } else {
                    onAdFailed(new ErrorInfo(500,
                            StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                }
            }
        });
    }

    @Override
    protected void doShowAd(final Activity activity) {
        if(nativeAdData != null) {
            final View expressAdView = nativeAdData.getExpressAdView();
            // Choosing a dislike option detaches the ad view and reports the ad closed; cancel and
            // show do nothing.
            nativeAdData.setDislikeInteractionCallback(activity, new TBSyveTorNativeData.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ViewHelper.removeFromParent(expressAdView);
                    onAdClosed();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });

            // Android refuses to add a view that already has a parent, so the view is detached
            // first.
            ViewHelper.removeFromParent(expressAdView);

            // The container is cleared so that the ad view is its only child.
            loadParams.container.removeAllViews();
            loadParams.container.addView(expressAdView);
        } else {
            // Showing without loaded native data fails with code 503.
            onAdShowFailed(new ErrorInfo(503,
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

}
