// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorNativeRequest, which can't run here: the SDK
// is not in the project. It holds the placement id, the user id, the number of ads asked for and the
// options of a request.
package com.syvetor.hhbt.sdk.natives;

import java.util.Map;

public class TBSyveTorNativeRequest {

    private final String placementId;
    private final String userId;
    private final int adCount;
    private final Map<String, Object> options;

    public TBSyveTorNativeRequest(String placementId, String userId, int adCount,
            Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    int getAdCount() {
        return adCount;
    }
}
