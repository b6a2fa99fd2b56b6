package com.syvetor.gzsyhsdk.ad.load.adapter.cache;
public class InterstitialAdWrapper {
}
