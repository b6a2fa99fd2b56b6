// Stand-in for the Pangle (CSJ) ad SDK's TTNativeAd, which can't run here: the SDK is not in the
// project. The common type of the stand-in feed and draw ads (see TTFeedAd).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class TTNativeAd {

    public abstract View getAdView();

    public abstract void destroy();
}
