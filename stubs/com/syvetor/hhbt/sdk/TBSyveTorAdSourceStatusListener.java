// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorAdSourceStatusListener, which can't run here:
// the SDK is not in the project. The app implements it to follow each ad source of a load; a stand-in
// ad is its own single source and reports its load start and load success.
package com.syvetor.hhbt.sdk;

import com.syvetor.hhbt.sdk.base.TBSyveTorAdapterError;
import com.syvetor.hhbt.sdk.models.AdInfo;

public interface TBSyveTorAdSourceStatusListener {

    void onAdSourceLoadStart(AdInfo adInfo);

    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, TBSyveTorAdapterError error);

    void onAdSourceBiddingStart(AdInfo adInfo);

    void onAdSourceBiddingSuccess(AdInfo adInfo);

    void onAdSourceBiddingFailed(AdInfo adInfo, TBSyveTorAdapterError error);
}
