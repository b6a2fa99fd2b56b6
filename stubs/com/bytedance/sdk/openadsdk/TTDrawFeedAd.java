// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTDrawFeedAd, which can't run here: the SDK is not in
// the project. A draw (full-screen feed) ad behaves here like a feed ad (see TTFeedAd).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, MediationAdEcpmInfo ecpmInfo, float width, float height) {
        super(context, ecpmInfo, width, height);
    }
}
