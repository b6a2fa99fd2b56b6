package com.syvetor.hhbt.sdk.reward;
public class TBSyveTorRewardRequest {
}
