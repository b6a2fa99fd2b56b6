package com.syvetor.hhbt.sdk.interstitial;
public class TBSyveTorInterstitialListener {
}
