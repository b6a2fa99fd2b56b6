/*
 * Reuses the interstitial load and show flow unchanged and only reports FULL_VIDEO; startLoad
 * passes getAdType() to the wrapper, so it is built with this type too.
 */
package com.syvetor.gzsyhsdk.ad.adapter;

import com.syvetor.gzsyhsdk.ad.load.AdLoader.AdLoadParams;
import com.syvetor.gzsyhsdk.load.atype.AType;

public class FullVideoAdapter extends InterstitialAdapter {

    public FullVideoAdapter(AdLoadParams holderParams) {
        super(holderParams);
    }

    @Override
    public AType getAdType() {
        return AType.FULL_VIDEO;
    }

}
