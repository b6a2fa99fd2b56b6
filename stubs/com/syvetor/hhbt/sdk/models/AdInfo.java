// Stand-in for the TBSyveTor ad aggregator SDK's AdInfo, which can't run here: the SDK is not in the
// project. It describes the ad a stand-in ad object produced for a request: the placement id and load
// id come from that request; the eCPM (in cents) is "0" since no network bid here; there is no ad
// network, so the network fields are empty and it is not header bidding.
package com.syvetor.hhbt.sdk.models;

import java.util.UUID;

public class AdInfo {

    // How the ad was closed (the app reads 2 as "by the user"); a stand-in splash ends by itself: 0.
    public int closeType;

    private final String placementId;
    private final String loadId = UUID.randomUUID().toString();

    public AdInfo(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public int getNetworkId() {
        return 0;
    }

    public String getNetworkName() {
        return "";
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetWorkOptions() {
        return "";
    }

    public String getGroupId() {
        return "";
    }

    public int getAbFlag() {
        return 0;
    }

    public boolean isHeaderBidding() {
        return false;
    }

    public int getBidType() {
        return 0;
    }

    public String getLoadId() {
        return loadId;
    }

    public String geteCPM() {
        return "0";
    }
}
