// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorRewardRequest, which can't run here: the SDK is
// not in the project. It holds the placement id, the user id and the options of a request.
package com.syvetor.hhbt.sdk.reward;

import java.util.Map;

public class TBSyveTorRewardRequest {

    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;

    public TBSyveTorRewardRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }
}
