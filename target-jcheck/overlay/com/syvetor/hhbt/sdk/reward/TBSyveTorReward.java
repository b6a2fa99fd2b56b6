package com.syvetor.hhbt.sdk.reward;
public class TBSyveTorReward {
}
