package com.syvetor.hhbt.sdk.interstitial;
public class TBSyveTorInterstitial {
}
