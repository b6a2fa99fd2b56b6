/*
 * Full-screen video variant of the interstitial adapter: it inherits all loading behaviour and
 * only reports FULL_VIDEO as its ad type.
 */
package com.syvetor.gzsyhsdk.ILli1LLLL1I.llLllL.adloader;

import com.syvetor.gzsyhsdk.ad.load.AdLoader;
import com.syvetor.gzsyhsdk.load.atype.AType;

/**
 * 聚合全屏视频广告
 */
public class FullVideoMediationAd extends InterstitialAdapter {

    public FullVideoMediationAd(AdLoader.AdLoadParams params) {
        super(params);
    }

    @Override
    public AType getAdType() {
        return AType.FULL_VIDEO;
    }
}
