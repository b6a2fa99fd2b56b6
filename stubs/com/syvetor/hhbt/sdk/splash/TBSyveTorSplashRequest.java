// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorSplashRequest, which can't run here: the SDK
// is not in the project. It holds the placement id, the user id and the options of a request. With
// setDisableAutoHideAd(true) the ad's view stays in its container after the ad closes.
package com.syvetor.hhbt.sdk.splash;

import java.util.Map;

public class TBSyveTorSplashRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    private boolean disableAutoHideAd;

    public TBSyveTorSplashRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }
}
