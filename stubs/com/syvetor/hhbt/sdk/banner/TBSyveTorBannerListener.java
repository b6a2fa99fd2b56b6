// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorBannerListener, which can't run here: the SDK
// is not in the project. The app implements it (see TBSyveTorBannerView for when each method is
// called; the stand-in banner does not refresh itself and has no close button).
package com.syvetor.hhbt.sdk.banner;

import com.syvetor.hhbt.sdk.TBSyveTorError;
import com.syvetor.hhbt.sdk.models.AdInfo;

public interface TBSyveTorBannerListener {

    void onAdLoadSuccess(String placementId);

    void onAdLoadError(TBSyveTorError error, String placementId);

    void onAdAutoRefreshed(AdInfo adInfo);

    void onAdAutoRefreshFail(TBSyveTorError error, String placementId);

    void onAdShown(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onAdClosed(AdInfo adInfo);
}
