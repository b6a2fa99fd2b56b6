// Stand-in for the TBSyveTor ad aggregator SDK's TBSyveTorRewardInfo, which can't run here: the SDK is
// not in the project. It says whether the user earned the reward.
package com.syvetor.hhbt.sdk.reward;

public class TBSyveTorRewardInfo {

    private final boolean reward;

    TBSyveTorRewardInfo(boolean reward) {
        this.reward = reward;
    }

    public boolean isReward() {
        return reward;
    }
}
