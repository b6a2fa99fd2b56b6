// Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTAdManager, which can't run here: the SDK is not in
// the project. It hands out TTAdNative loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
