package com.syvetor.gzsyhsdk.ad.load.tobid;
public class ToBidInterstitialAdapter {
}
