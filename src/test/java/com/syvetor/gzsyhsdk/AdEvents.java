/*
 * Records each ad-layer callback as a short name in the public names list, in the order the calls
 * arrive. Tests can then compare the whole sequence at once.
 */
package com.syvetor.gzsyhsdk;

import com.syvetor.basis.componentprovider.syh.AdInfo2;
import com.syvetor.basis.componentprovider.syh.bean.AdErrorInfo;

import java.util.ArrayList;
import java.util.List;

/** The ad events a caller of the ad layer gets, by name, in order. */
public class AdEvents extends AdInfo2 {

    public final List<String> names = new ArrayList<>();

    @Override public void onAdLoaded() { names.add("loaded"); }
    @Override public void onAdFailed(String msg) { names.add("failed"); }
    @Override public void onAdShowed() { names.add("showed"); }
    @Override public void onAdShowFailed(AdErrorInfo info) { names.add("showFailed"); }
    @Override public void onVideoFinish() { names.add("videoFinish"); }
    @Override public void onRewardFinish() { names.add("reward"); }
    @Override public void onAdClosed() { names.add("closed"); }

    @Override
    public String toString() {
        // Printing the list makes a failed assertion show the full sequence of events received.
        return names.toString();
    }
}
