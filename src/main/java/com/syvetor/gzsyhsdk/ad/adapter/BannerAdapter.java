/*
 * Adapts the SDK banner view to the shared ad loader flow, reporting each banner type as BANNER.
 * startLoad creates the view, attaches a listener that turns SDK callbacks into base-class events,
 * and then requests an ad. Once the load succeeds, doShowAd moves that same view into the
 * container from the load parameters. The view lives in a field, so isReady, doShowAd and
 * destroyAd only act after startLoad has run.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import android.app.Activity;

import com.syvetor.basis.widget.ViewHelper;
import com.syvetor.gzsyhsdk.ad.core.error.ErrorInfo;
import com.syvetor.gzsyhsdk.ad.load.AdLoader.AdLoadParams;
import com.syvetor.gzsyhsdk.load.atype.AType;
import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.banner.TBSyveTorBannerListener;
import com.syvetor.hhbt.sdk.banner.TBSyveTorBannerRequest;
import com.syvetor.hhbt.sdk.banner.TBSyveTorBannerView;
import com.syvetor.hhbt.sdk.models.AdInfo;
import com.syvetor.vipgift.StringDecryptor;

import java.util.Map;

public class BannerAdapter extends BaseAdLoader {

    /**
     * Set only in startLoad and reused by the show, ready and destroy paths; a later startLoad
     * replaces it.
     */
    private TBSyveTorBannerView bannerView;

    public BannerAdapter(AdLoadParams holderParams) {
        super(holderParams);
    }

    @Override
    public AType getAdType() {
        return AType.BANNER;
    }

    @Override
    public void destroyAd() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isReady() {
        // The short-circuit means the view is asked only after the base class already reports
        // ready.
        return super.isReady() && bannerView.isReady();
    }

    @Override
    protected void startLoad(Activity activity) {
        bannerView = new TBSyveTorBannerView(activity);
        // The listener is attached before loadAd so no load callback arrives without a handler.
        bannerView.setAdListener(new TBSyveTorBannerListener() {
            @Override
            public void onAdLoadError(TBSyveTorError tbSyveTorError, String s) {
                handleLoadError(tbSyveTorError);
            }

            @Override
            public void onAdLoadSuccess(String s) {
                // The banner view gives only its valid caches, so both price maps are passed as
                // null.
                applyLossEcpm(bannerView.checkValidAdCaches(), null, null);
                onAdLoaded();
            }

            // Auto-refresh results are not forwarded, so refreshes raise no load or error events.
            @Override
            public void onAdAutoRefreshFail(TBSyveTorError tbSyveTorError, String s) {

            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {

            }

            @Override
            public void onAdShown(AdInfo adInfo) {
                // Ad info is recorded and the view bound before onAdShowed, so the show event sees
                // this impression's data.
                setAdInfo(adInfo);
                bindTarget(bannerView);
                onAdShowed();
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                BannerAdapter.this.onAdClicked();
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                BannerAdapter.this.onAdClosed();
            }
        });

        // These values become the user id and extras of the request.
        String userId = buildLoadUrl();
        Map<String, Object> localExtra = buildSizeParams();

        TBSyveTorBannerRequest request = new TBSyveTorBannerRequest(placementId, userId, localExtra);
        bannerView.loadAd(request);
    }

    @Override
    protected void doShowAd(Activity activity) {
        if (bannerView != null && loadParams != null && loadParams.container != null && bannerView.isReady()) {
            // Android allows a view only one parent, so detaching it first lets addView succeed on
            // a repeated show.
            ViewHelper.removeFromParent(bannerView);
            loadParams.container.removeAllViews();
            loadParams.container.addView(bannerView);
        } else {
            // A missing view, container or params, or an unready ad, is reported as a show failure
            // with code 503.
            onAdShowFailed(new ErrorInfo(503, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }
    }

}
