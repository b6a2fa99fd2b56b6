// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorInterstitialRequest, which can't run here: the SDK is
// not in the project. It holds the placement id, the user id and the options of a request.
package com.syvetor.hhbt.sdk.interstitial;

import java.util.Map;

public class TBSyveTorInterstitialRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public TBSyveTorInterstitialRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
